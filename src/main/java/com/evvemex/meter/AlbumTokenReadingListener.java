/*
 * Passes analysis callbacks to new_xiangce. onSuccess sets detectTag first and then sends message
 * 2 to the handler, onError sends message 0, and onResult does nothing.
 */
package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;

final class AlbumTokenReadingListener implements MeterListener {
	final new_xiangce activity;
	
	AlbumTokenReadingListener(new_xiangce new_xiangce) {
		activity = new_xiangce;
	}

	@Override
	public final void onSuccess(String result) {
		activity.detectTag = result;
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public final void onError(String error) {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public final void onResult(AnalysisResult result) {

	}
}
