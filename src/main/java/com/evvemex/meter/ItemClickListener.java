/*
 * On a list tap, stores the row index in pointGroup, resets blinkPhase to 0 and schedules
 * delayTask after 100 ms, so the redraw cycle counts from phase 0 again.
 */
package com.evvemex.meter;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final new_fenxixc activity;
	
	ItemClickListener(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		System.out.println("buwei"+position);
				activity.blinkPhase = 0;
				activity.pointGroup = position;
				activity.handler.postDelayed(activity.delayTask, 100L);
	}
}
