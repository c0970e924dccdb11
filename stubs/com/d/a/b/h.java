// Stands in for the app's shrunk name of Universal Image Loader's ImageLoaderConfiguration.Builder; hands on to the real one.
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class h {
	private final ImageLoaderConfiguration.Builder real;

	public h(Context context) {
		real = new ImageLoaderConfiguration.Builder(context);
	}

	// threadPriority(Thread.NORM_PRIORITY - 2)
	public h a() {
		real.threadPriority(Thread.NORM_PRIORITY - 2);
		return this;
	}

	// denyCacheImageMultipleSizesInMemory()
	public h b() {
		real.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	// diskCacheFileNameGenerator(generator)
	public h a(FileNameGenerator generator) {
		real.diskCacheFileNameGenerator(generator);
		return this;
	}

	// tasksProcessingOrder(type)
	public h a(QueueProcessingType type) {
		real.tasksProcessingOrder(type);
		return this;
	}

	// writeDebugLogs()
	public h d() {
		real.writeDebugLogs();
		return this;
	}

	// build()
	public g_2 e() {
		return new g_2(real.build());
	}
}
