/*
 * Carries a finished download back to the thread that created it, which is the UI thread here
 * because loadBitmap builds it from getView. It keeps the request's position, holder and callback,
 * and handleMessage passes them to the callback together with the bitmap in the message object.
 */
package com.pridatec.list;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final  class ImageHandler extends Handler
{
  final ImageLoader imageLoader;
  
	private final LoadCallback callback;
  private final int position;
  private final ViewHolder holder;
  private final String url;

  ImageHandler(ImageLoader loader, LoadCallback callback, int position, ViewHolder holder, String url)
  {
    imageLoader = loader;
	  this.callback = callback;
    this.position = position;
    this.holder = holder;
    this.url = url;
  }

  @Override
public final void handleMessage(Message message)
  {
	  LoadCallback callback = this.callback;
    int position = this.position;
    ViewHolder holder = this.holder;
    Bitmap bitmap = (Bitmap)message.obj;
    String url = this.url;
    callback.onImageLoaded(position, holder, bitmap);
  }
}
