package com.pridatec.list;

import android.view.View;

final class ImageLoadListener implements com.d.a.b.f.a{
	private final GcViewHolder holder;
	final GcListAdapter adapter;
	
	ImageLoadListener(GcListAdapter adapter,GcViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public final void a() {
		holder.loadingBar.setVisibility(View.GONE);
	}

}
