/*
 * Receives a downloaded bitmap, or null on failure, with a request type.
 */
package com.evvemex.meter.image;

import android.graphics.Bitmap;

public abstract interface BitmapCallback {
	void onBitmapLoaded(Bitmap bmp, int next);
}
