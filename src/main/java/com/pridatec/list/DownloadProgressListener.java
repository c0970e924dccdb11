/*
 * Shows a running download as a status bar notification and, when the download ends, opens the
 * downloaded file as an Android package or shows a failure toast. It reaches the activity and the
 * cache directory through the DownloadClickListener that created it, and it takes the file name
 * from the last segment of the URL it was given.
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

final class DownloadProgressListener extends ProgressHandler
{
  DownloadProgressListener(DownloadClickListener downloadClickListener, String url)
  {
    this.parentListener = downloadClickListener;
    
    this.url = url;
  }

  
  final DownloadClickListener parentListener;
  private final String url;
  
  @Override
public final void onProgress(int total, int progress)
  {
	  try {
	      NotificationManager localNotificationManager = (NotificationManager)this.parentListener.adapter.activity.getSystemService("notification");
	      Notification localNotification = new Notification(R.drawable.ic_launcher, "下载进度", System.currentTimeMillis());
	      Context localContext = this.parentListener.adapter.activity.getApplicationContext();
	      // progress times 100L is computed as a long so large byte counts do not overflow an int:
	      // 50 of 200 gives 25%. A total of 0 throws ArithmeticException, which the empty catch
	      // swallows, and no notification is shown.
	      String percentText = (int)(progress * 100L / total) + "%";
	      Intent localIntent = new Intent(this.parentListener.adapter.activity, Guangchang.class);
	      PendingIntent localPendingIntent = PendingIntent.getActivity(this.parentListener.adapter.activity, 0, localIntent, 0);
	      localNotification.setLatestEventInfo(localContext, "下载进度", percentText, localPendingIntent);
	      // The fixed id 1 makes each progress update replace the previous notification instead of
	      // adding another one.
	      localNotificationManager.notify(1, localNotification);
	      // expands the status bar through the status bar service's hidden "expandNotificationsPanel" method
	      Object localStatusBar = this.parentListener.adapter.activity.getSystemService("statusbar");
	      if (localNotificationManager != null)
	    	  localStatusBar.getClass().getMethod("expandNotificationsPanel", new Class[0]).invoke(localStatusBar, new Object[0]);
	    }
	    catch (Exception e)
	    {
	    }
  }
  
  @Override
public final void onResponse(String result)
  {
    // A result starting with ok: means success. The file name comes from the URL, so a URL ending
    // in /files/app.apk opens cacheDir plus app.apk with the package archive type.
    if (result.startsWith("ok:"))
    {
      String fileName = result.substring(3);
      String[] urlParts = this.url.split("/");
      fileName = urlParts[(urlParts.length - 1)];
      Intent localIntent = new Intent("android.intent.action.VIEW");
      localIntent.setDataAndType(Uri.parse("file://" + this.parentListener.adapter.cacheDir + "/" + fileName), "application/vnd.android.package-archive");
      this.parentListener.adapter.activity.startActivity(localIntent);
    }
    else
      Toast.makeText(this.parentListener.adapter.activity, "下载失败", Toast.LENGTH_LONG).show();
  }
}
