/*
 * Caches one comment row's text views so a recycled row skips findViewById.
 */
package com.pridatec.list;

import android.widget.TextView;

final class CommentViewHolder {
	TextView timeView;
	TextView userNameView;
	TextView deleteView;
	TextView contentView;
}
