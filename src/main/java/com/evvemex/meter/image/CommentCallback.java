/*
 * Receives a request type and the response text or an f:-prefixed message.
 */
package com.evvemex.meter.image;

public abstract interface CommentCallback {
	public void onCommentLoaded(int requestType, String result);
}
