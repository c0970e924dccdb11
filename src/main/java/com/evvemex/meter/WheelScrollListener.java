package com.evvemex.meter;

final class WheelScrollListener implements kankan.wheel.widget.b {
	final new_fenxixc activity;
	
	WheelScrollListener(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}

	@Override
	public final void a() {
		// Refreshes only while isShowing is false; WheelStateListener toggles that flag.
		if (!activity.isShowing)
			activity.refreshWheels();
	}
}
