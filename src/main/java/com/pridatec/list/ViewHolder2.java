package com.pridatec.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one row of MyGcAdapter, kept together so listeners like ImageLoadListener2 can reach them.
 */
final class ViewHolder2 {
	ImageView userImage;
	TextView likeCount;
	TextView unlikeCount;
	TextView deleteText;
	ImageView replyButton;
	ProgressBar progressBar;
	LinearLayout likeLayout;
	LinearLayout unlikeLayout;
	
	TextView commentCount;
	TextView shareText;

}
