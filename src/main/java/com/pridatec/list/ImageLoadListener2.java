package com.pridatec.list;

import android.view.View;

/**
 * Keeps the row's ViewHolder2 so only that row's progress bar gets hidden.
 */
final class ImageLoadListener2 implements com.d.a.b.f.a {

	private final ViewHolder2 holder;

	final MyGcAdapter adapter;
	
	ImageLoadListener2(MyGcAdapter adapter, ViewHolder2 paramViewHolder) {
		this.adapter = adapter;
		holder = paramViewHolder;
	}

	// hides the progress bar once the image is loaded
	@Override
	public final void a() {
		holder.progressBar.setVisibility(View.GONE);
	}
}
