/*
 * Caches one list row's label and content TextViews for FortuneItemAdapter, kept in the row's tag.
 */
package com.evvemex.meter;

import android.widget.TextView;

public final class ViewHolder {
	final FortuneItemAdapter adapter;
	
    public ViewHolder(FortuneItemAdapter adapter){
    	this.adapter = adapter;
    }
	TextView label;
    TextView content;
}
