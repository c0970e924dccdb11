/*
 * Holds a bitmap given at construction and, when run, sets it on the owner's iv_he image view.
 */
package com.evvemex.meter;

import android.graphics.Bitmap;

final class FuqiMImageRunnable implements Runnable{

	private final Bitmap bitmap;
	final new_fuqi_jieguom owner;
	
	FuqiMImageRunnable(final new_fuqi_jieguom owner, final Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}
	
    @Override
    public final void run() {
		owner.iv_he.setImageBitmap(bitmap);
	}
	
}
