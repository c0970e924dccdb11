/*
 * Runnable that asks the owner's face overlay view to redraw itself when run.
 */
package com.evvemex.meter;

final class InvalidateViewTask implements Runnable {
	InvalidateViewTask(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	final new_paizhao_ce owner;

	@Override
	public final void run() {
		owner.faceOverlay.invalidate();
	}
}
