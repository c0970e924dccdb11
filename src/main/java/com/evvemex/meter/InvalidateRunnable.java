/*
 * Requests a redraw of the faceOverlay view of new_paizhao_ping each time it runs.
 */
package com.evvemex.meter;

final class InvalidateRunnable implements Runnable {
	final new_paizhao_ping owner;

	InvalidateRunnable( new_paizhao_ping owner ) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.faceOverlay.invalidate();
	}
}
