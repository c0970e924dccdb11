package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;

/**
 * Receives ScoreTask's daily text for the score measured from the own engine's landmarks
 * (onValue).
 */
final class DayPathListener implements MeterListener {
	final new_xiangmeiri activity;
	
	DayPathListener(new_xiangmeiri new_xiangmeiri) {
	
		 activity = new_xiangmeiri;
	}

	@Override
	public final void onSuccess(String result) {
		// Set before sending code 2, because MeiriHandler copies extraText into the shared map
		// under "mryc".
		activity.extraText = result;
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
