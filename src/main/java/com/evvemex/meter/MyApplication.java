/*
 * Sets up the app process. It configures the shared image loader singleton, calls two library
 * initialisers, then registers for push messages only in the main process. The main process is
 * found by scanning running processes for one whose pid is this process's pid and whose name
 * equals the package name. Any other process of the app runs this same onCreate and skips
 * registration.
 */
package com.evvemex.meter;

import android.app.ActivityManager;
import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MyApplication extends Application{
	public ImageLoader imageLoader;
	@Override
	public void onCreate() {
		super.onCreate();
		//建立图片设置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();
			//初始化
			ImageLoader.getInstance().init(config);
			// The same singleton is also kept in a field that other code can reach through the
			// Application object.
			imageLoader = ImageLoader.getInstance();	
			

		com.xiaomi.d.a.a.a.a();
		com.xiaomi.d.a.a.a.c();
		
		
		ActivityManager am = ((ActivityManager) getSystemService("activity"));
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		String packageName = getPackageName();

		int myPid = android.os.Process.myPid();

		// 只在主进程中注册推送
		boolean needLogin = false;
		for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
			if ((info.pid == myPid) && (packageName.equals(info.processName))) {
				needLogin = true;
				break;
			}
		}

		// needLogin stays false when no process entry matches, so registration is skipped.
		if (needLogin) {
			MiPushClient.registerPush(this, "YOUR_APP_ID", "YOUR_APP_KEY");
		}

    }

}
