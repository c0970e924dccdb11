/*
 * Image-loading callback tied to one view holder: when Universal Image Loader reports a completed
 * load, it hides that holder's progress bar, and other loading events keep the base class's
 * handling.
 */
package com.pridatec.list;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadListener extends SimpleImageLoadingListener {
	private final GcViewHolder holder;
	final GcListAdapter adapter;
	
	ImageLoadListener(GcListAdapter adapter,GcViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.loadingBar.setVisibility(View.GONE);
	}

}
