/*
 * Receives the loaded text, or an f:-prefixed message, with the caller's request id.
 */
package com.evvemex.meter.image;

public interface TextCallback {
	void onTextLoaded(String jsonString, int next);
}
