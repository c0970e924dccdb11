package com.activity;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class UILApplication extends Application {
 
	public ImageLoader imageLoader  ;
	
    @Override
    public void onCreate() {
        super.onCreate();
 
        // configures the shared image loader once for the whole app
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        // The single ImageLoader.getInstance() is configured before imageLoader keeps a reference to it.
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        
        
    }
}
