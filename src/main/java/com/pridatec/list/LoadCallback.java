/*
 * Lets an image load report its bitmap together with the row position and holder that requested
 * it.
 */
package com.pridatec.list;

import android.graphics.Bitmap;

public interface LoadCallback
{
  public abstract void onImageLoaded(int position, ViewHolder holder, Bitmap bitmap);
}
