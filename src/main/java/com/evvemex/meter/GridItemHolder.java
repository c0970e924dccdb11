/*
 * Per-cell holder that MainGridAdapter stores as a view tag, so looked-up widgets are reused.
 */
package com.evvemex.meter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class GridItemHolder {

	public GridItemHolder(final MainGridAdapter _adapter) {
		this.adapter = _adapter;
	}

	final MainGridAdapter adapter;
	ImageButton button;
	TextView label;
}
