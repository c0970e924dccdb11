package com.pridatec.list;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the row's ViewHolder2 so only that row's progress bar gets hidden.
 */
final class ImageLoadListener2 extends SimpleImageLoadingListener {

	private final ViewHolder2 holder;

	final MyGcAdapter adapter;
	
	ImageLoadListener2(MyGcAdapter adapter, ViewHolder2 paramViewHolder) {
		this.adapter = adapter;
		holder = paramViewHolder;
	}

	// hides the progress bar once the image is loaded
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.progressBar.setVisibility(View.GONE);
	}
}
