// Stands in for the app's shrunk name of Universal Image Loader's ImageLoader; hands on to the real UIL 1.9.5.
package com.d.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class f_2 {
	private static final f_2 instance = new f_2();

	// getInstance()
	public static f_2 a() {
		return instance;
	}

	// init(config); UIL ignores every call after the first
	public void a(g_2 config) {
		ImageLoader.getInstance().init(config.real);
	}

	// displayImage(url, view, options, listener); the listener's a() runs once the picture is in
	public void a(String url, ImageView view, d_2 options, final com.d.a.b.f.a listener) {
		ImageLoader.getInstance().displayImage(url, view, options.real, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				listener.a();
			}
		});
	}
}
