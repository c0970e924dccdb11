package com.pridatec.list;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the row's MyGcViewHolder so only that row's progress bar gets hidden.
 */
final class MyGcImageLoadListener extends SimpleImageLoadingListener {

	private final MyGcViewHolder holder;

	final MyGcAdapter adapter;
	
	MyGcImageLoadListener(MyGcAdapter adapter, MyGcViewHolder paramViewHolder) {
		this.adapter = adapter;
		holder = paramViewHolder;
	}

	// hides the progress bar once the image is loaded
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.progressBar.setVisibility(View.GONE);
	}
}
