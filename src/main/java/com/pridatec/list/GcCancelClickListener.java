/*
 * Handles the cancel button of GcListAdapter's dialog; onClick does nothing, so the dialog simply
 * closes.
 */
package com.pridatec.list;

import android.content.DialogInterface;

final class GcCancelClickListener implements
android.content.DialogInterface.OnClickListener {
	final GcListAdapter adapter;
	
	GcCancelClickListener(GcListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
