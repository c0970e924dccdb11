package com.evvemex.meter;

final class WheelStateListener implements kankan.wheel.widget.c {
	final new_fenxixc activity;
	
	WheelStateListener(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}

	/**
	 * a() sets isShowing, which holds back WheelScrollListener's refresh until b() clears it.
	 */
	@Override
	public final void a() {
		activity.isShowing = true;
	}

	@Override
	public final void b() {
		activity.isShowing = false;
	}
}
