package com.evvemex.meter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

final class WheelChangedListener implements OnWheelChangedListener {
	final new_fenxixc activity;
	
	WheelChangedListener(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Refreshes only while scrolling is false; WheelScrollListener toggles that flag.
		if (!activity.scrolling)
			activity.refreshWheels();
	}
}
