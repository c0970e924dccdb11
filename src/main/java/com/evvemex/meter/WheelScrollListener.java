package com.evvemex.meter;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

final class WheelScrollListener implements OnWheelScrollListener {
	final new_fenxixc activity;
	
	WheelScrollListener(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}

	/**
	 * onScrollingStarted sets scrolling, which holds back WheelChangedListener's refresh until
	 * onScrollingFinished clears it.
	 */
	@Override
	public final void onScrollingStarted(WheelView wheel) {
		activity.scrolling = true;
	}

	@Override
	public final void onScrollingFinished(WheelView wheel) {
		activity.scrolling = false;
	}
}
