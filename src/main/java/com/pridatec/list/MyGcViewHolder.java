package com.pridatec.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one row of MyGcAdapter, kept together so listeners like MyGcImageLoadListener can reach them.
 */
final class MyGcViewHolder {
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
