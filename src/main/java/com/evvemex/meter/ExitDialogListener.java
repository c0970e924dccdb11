/*
 * Dialog button handler that finishes the owning new_paizhao_ce activity, whichever button was
 * pressed.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	ExitDialogListener(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	final new_paizhao_ce owner;

	@Override
	public final void onClick(final DialogInterface d, final int i) {
		owner.finish();
	}
}
