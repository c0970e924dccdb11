package com.evvemex.meter;

import android.widget.TextView;

/**
 * Caches a row's two TextViews so that getView skips repeated findViewById lookups.
 */
public final class ViewHolder {
	final PhotoItemAdapter adapter;
	
    public ViewHolder(PhotoItemAdapter adapter){
    	this.adapter = adapter;
    }
	TextView label;
    TextView content;
}
