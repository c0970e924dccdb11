/*
 * Receives a request type and the server reply or an f:-prefixed message.
 */
package com.evvemex.meter.image;

public interface PostResultCallback {
	public void onPosted(int requestType, String result);
}
