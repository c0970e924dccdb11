/*
 * Groups references to the views of one list item, so ImageLoadListener can hide the item's
 * loadingBar once its image finishes loading.
 */
package com.pridatec.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class GcViewHolder {
	TextView commentCount;
	ImageView image;
	ImageView replyButton;
	LinearLayout likeLayout;
	LinearLayout unlikeLayout;
	TextView likeCount;
	ProgressBar loadingBar;
	TextView unlikeCount;
	TextView sourceText;
	TextView userNameText;
	TextView shareText;
}
