package com.pridatec.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one comment row, kept together so listeners like ImageLoadListener2 can reach them.
 */
final class ViewHolder2 {
	ImageView userImage;
	TextView nameText;
	TextView timeText;
	TextView contentText;
	ImageView thumbImage;
	ProgressBar progressBar;
	LinearLayout layoutFirst;
	LinearLayout layoutSecond;
	
	TextView replyText;
	TextView deleteText;

}
