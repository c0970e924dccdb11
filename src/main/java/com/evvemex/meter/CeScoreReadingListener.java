package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;

final class CeScoreReadingListener implements MeterListener {
	CeScoreReadingListener(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	final new_paizhao_ce owner;

	@Override
	public final void onResult(final AnalysisResult result) {
	}

	@Override
	public final void onSuccess(final String data) {
		// Set before the message so handler case 2 reads the new text. Errors send 0, which closes
		// the progress dialog and opens the help screen.
		owner.personalityText = data;
		owner.handler.sendEmptyMessage(2);
	}

	@Override
	public final void onError(final String data) {
		owner.handler.sendEmptyMessage(0);
	}
}
