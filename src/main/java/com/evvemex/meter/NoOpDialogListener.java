/*
 * Dialog button handler with an empty click method, for a button that needs no action of its own.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	final new_paizhao_ce owner;

	@Override
	public final void onClick(final DialogInterface d, final int i) {
	}
}
