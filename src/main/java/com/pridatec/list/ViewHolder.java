/*
 * Caches the views of one inflated row so getView looks them up only once; it serves both the
 * product row and the comment rows, which toggle commentLayout and valueLayout.
 */
package com.pridatec.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final  class ViewHolder
{
  TextView commentCountText;
  ImageView picture;
  LinearLayout likeLayout;
  LinearLayout unlikeLayout;
  TextView likeCountText;
  ProgressBar loadingBar;
  TextView unlikeCountText;
  TextView sourceText;
  TextView userNameText;
  ImageView shareButton;
  TextView shareText;
  TextView replyUserText;
  TextView floorText;
  TextView replyText;
  LinearLayout commentLayout;
  LinearLayout valueLayout;
}
