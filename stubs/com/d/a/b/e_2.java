// Stands in for the app's shrunk name of Universal Image Loader's DisplayImageOptions.Builder; hands on to the real one.
package com.d.a.b;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {
	private final DisplayImageOptions.Builder real = new DisplayImageOptions.Builder();

	// showImageOnLoading(resId)
	public e_2 a(int resId) {
		real.showImageOnLoading(resId);
		return this;
	}

	// showImageForEmptyUri(resId)
	public e_2 b(int resId) {
		real.showImageForEmptyUri(resId);
		return this;
	}

	// showImageOnFail(resId)
	public e_2 c(int resId) {
		real.showImageOnFail(resId);
		return this;
	}

	// decodingOptions(options)
	public e_2 a(BitmapFactory.Options options) {
		real.decodingOptions(options);
		return this;
	}

	// resetViewBeforeLoading()
	public e_2 a() {
		real.resetViewBeforeLoading(true);
		return this;
	}

	// cacheInMemory()
	public e_2 b() {
		real.cacheInMemory(true);
		return this;
	}

	// cacheOnDisk()
	public e_2 c() {
		real.cacheOnDisk(true);
		return this;
	}

	// build()
	public d_2 d() {
		return new d_2(real.build());
	}
}
