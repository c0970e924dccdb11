/*
 * Delivers a finished image to the row that asked for it. With a picture view it hides the loading
 * bar and shows the bitmap; otherwise it removes that position from the adapter's list and
 * refreshes.
 */
package com.pridatec.list;

import android.graphics.Bitmap;
import android.view.View;

 final class ImageCallback
  implements LoadCallback
{
	  final CommentAdapter adapter;
	  
	  ImageCallback(CommentAdapter adapter)
	  {
	    this.adapter = adapter;
	  }
  
  public final void onImageLoaded(int position, ViewHolder holder, Bitmap bitmap)
  {
    if (holder.picture != null)
    {
      holder.loadingBar.setVisibility(View.GONE);
      holder.picture.setImageBitmap(bitmap);
    }
    else
    {
      adapter.comments.remove(position);  
      adapter.notifyDataSetChanged();
    }
  }
}
