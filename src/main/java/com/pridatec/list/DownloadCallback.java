/*
 * Tracks a download for the feed's source-app link by reporting progress in a system notification
 * and, when the loader answers with "ok:", launching the package installer on the downloaded file.
 * Every failure during a progress update is swallowed, so the download itself is never interrupted
 * by notification errors.
 */
package com.pridatec.list;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.activity.Guangchang;
import com.example.uploadimage.R;

import net.fullt.pvw.loader.ProgressHandler;

final class DownloadCallback extends ProgressHandler {
	private final String apkUrl;
	final GcDownloadClickListener parent;

	DownloadCallback(GcDownloadClickListener parent,String apkUrl) {
		this.parent = parent;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onProgress(int filesize, int counter) {
		try {
			NotificationManager manager = (NotificationManager) parent.adapter.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification noti = new Notification(R.drawable.ic_launcher,
					"下载进度", System.currentTimeMillis());
			Context context = parent.adapter.context.getApplicationContext();
			String contentTitle = "下载进度";
			// The long multiply keeps counter*100 from overflowing int for large files; e.g.
			// counter 500000 of filesize 2000000 gives 50000000/2000000 = 25%. A filesize of 0
			// throws ArithmeticException, which the catch below absorbs.
			String contentText = (int) (counter * 100L / filesize) + "%";
			Intent notificationIntent = new Intent(parent.adapter.context,
					Guangchang.class);
			PendingIntent contentItent = PendingIntent.getActivity(
					parent.adapter.context, 0, notificationIntent, 0);
			 
			noti.setLatestEventInfo(context, contentTitle,
					contentText, contentItent);
			// Reusing notification id 1 replaces the previous progress notification instead of
			// stacking a new one per update.
			manager.notify(1, noti);
			if (manager != null) {
				// expand the status bar so the progress notification is visible
				Object statusBar = parent.adapter.context.getSystemService("statusbar");
				// The status bar service is reached by reflection, so if the method is absent the
				// exception is caught and only the expansion is lost.
				statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onResponse(String response) {
		if (response.startsWith("ok:")) {
			String realFile = response.substring(3);
			String[] downInfo = apkUrl.split("/");
			int len = downInfo.length;
			String realFileName = downInfo[len - 1];
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"
					+ parent.adapter.jtempDir + "/" + realFileName),
					"application/vnd.android.package-archive");
			parent.adapter.context.startActivity(intent);
		} else {
			Toast.makeText(parent.adapter.context, "下载失败", Toast.LENGTH_LONG).show();
		}
	}

}
