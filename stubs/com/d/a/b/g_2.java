// Stands in for the app's shrunk name of Universal Image Loader's ImageLoaderConfiguration; holds the real one.
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2 {
	final ImageLoaderConfiguration real;

	g_2(ImageLoaderConfiguration real) {
		this.real = real;
	}

	// createDefault(context)
	public static g_2 a(Context context) {
		return new g_2(ImageLoaderConfiguration.createDefault(context));
	}
}
