package com.pridatec.list;

import android.content.DialogInterface;

final class CancelClickListener2 implements
android.content.DialogInterface.OnClickListener {
	final GcListAdapter adapter;
	
	CancelClickListener2(GcListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
