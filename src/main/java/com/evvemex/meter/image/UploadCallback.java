/*
 * Notified with the request type when an ImageUploader run ends.
 */
package com.evvemex.meter.image;

public abstract interface UploadCallback {
	public void onUploaded(int requestType);
}
