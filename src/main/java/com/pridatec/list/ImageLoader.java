/*
 * Loads row images with a memory cache in front of background downloads. loadBitmap answers from
 * the cache at once, or starts an ImageLoadThread and returns null; that thread fills the cache
 * and reports through ImageHandler to the caller's LoadCallback. The cache is keyed by list
 * position, not by URL.
 */
package com.pridatec.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final  class ImageLoader
{
  int maxMemory = (int)Runtime.getRuntime().maxMemory();
  /**
   * The budget is an eighth of the heap limit in bytes, so 64 MB gives 8 MB. sizeOf charges each
   * entry its pixel byte count, so eviction follows memory use rather than entry count.
   */
  int cacheSize = this.maxMemory / 8;
  LruCache bitmapCache = new LruCache(this.cacheSize)
  {
    @Override
    protected int sizeOf(Object key, Object value)
    {
      return ((Bitmap)value).getByteCount();
    }
  };
/**
 * 下载对应的图片
 */
  public static  Bitmap downloadBitmap(String url)
  {
    InputStream inputStream = null;
    HttpURLConnection connection = null;
    try
    {
      URL localURL = new URL(url);
      try
      {
       connection = (HttpURLConnection)localURL.openConnection();
       inputStream = connection.getInputStream();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    catch (MalformedURLException localMalformedURLException)
    {
      localMalformedURLException.printStackTrace();
    }
    // After a malformed URL or a failed connection, inputStream is still null and decodeStream
    // returns null, which ImageLoadThread replaces with the error picture.
    try
    {
      return BitmapFactory.decodeStream(inputStream);
    }
    finally
    {
      try
      {
        if (inputStream != null)
          inputStream.close();
      }
      catch (IOException localIOException)
      {
      }
      if (connection != null)
        connection.disconnect();
    }
  }

  public final Bitmap loadBitmap(Activity activity, int position, ViewHolder holder, String url, LoadCallback callback)
  {
    if (this.bitmapCache != null)
    {
      Bitmap localBitmap = (Bitmap)this.bitmapCache.get(position);
      if (localBitmap != null)
        return localBitmap;
    }
    ImageHandler handler = new ImageHandler(this, callback, position, holder, url);
    new ImageLoadThread(this, url, activity, position, handler).start();
    return null;
  }
}
