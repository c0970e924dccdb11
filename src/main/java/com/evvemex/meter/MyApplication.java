package com.evvemex.meter;

import android.app.ActivityManager;
import android.app.Application;

import com.d.a.b.f_2;
import com.d.a.b.g_2;

import java.util.List;

public class MyApplication extends Application{
	public f_2 imageLoader;
	@Override
	public void onCreate() {
		super.onCreate();
		//建立图片设置
		g_2 config = new com.d.a.b.h(getApplicationContext())
		.a()
		.b()
		.a(new com.d.a.a.a.b.c())
		.a(com.d.a.b.a.h.LIFO)
		.d()
		.e();
			//初始化
			f_2.a().a(config);
			imageLoader = f_2.a();	
			

		com.xiaomi.d.a.a.a.a();
		com.xiaomi.d.a.a.a.c();
		
		
		// "activity" is the value of Context.ACTIVITY_SERVICE.
		ActivityManager am = ((ActivityManager) getSystemService("activity"));
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		String packageName = getPackageName();

		int myPid = android.os.Process.myPid();

		// 只在主进程中注册推送
		boolean needLogin = false;
		// Application.onCreate runs once in every process of the app. Only the process whose name
		// equals the package name, the main one, matches, so extra processes skip the registration
		// below.
		for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
			if ((info.pid == myPid) && (packageName.equals(info.processName))) {
				needLogin = true;
				break;
			}
		}

		// Reached only in the main process, so the registration happens once per app start.
		if (needLogin) {
			com.xiaomi.mipush.sdk.d.a(this, "YOUR_APP_ID", "YOUR_APP_KEY");
		}

    }

}
