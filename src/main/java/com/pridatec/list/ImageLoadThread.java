/*
 * Fetches one image off the UI thread, uses the bundled error picture when the download yields
 * nothing, caches the result by list position and posts it to the handler for delivery.
 */
package com.pridatec.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.example.uploadimage.R;

final class ImageLoadThread extends Thread
{
  final ImageLoader imageLoader;
  
  ImageLoadThread(ImageLoader loader, String url, Activity activity, int position, Handler handler)
  {
	  imageLoader = loader;
    this.url = url;
    this.activity = activity;
    this.position = position;
    this.handler = handler;
  }
  private final String url;
  private final Activity activity;
  private final int position;
  private final Handler handler;
  
  @Override
public final void run()
  {
	  Bitmap bitmap = ImageLoader.downloadBitmap(this.url);
    // falls back to the bundled error picture
    if (bitmap == null)
      bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.cuowu404);
    // Only the first bitmap stored for a position is kept; a later load for the same position is
    // still delivered but not cached.
    if ((this.imageLoader.bitmapCache != null) && (this.imageLoader.bitmapCache.get(this.position) == null))
      this.imageLoader.bitmapCache.put(this.position, bitmap);
    Message message = this.handler.obtainMessage(0, bitmap);
    this.handler.sendMessage(message);
  }
}
