/*
 * Dialog button handler that dismisses its dialog and does nothing more, for any button pressed.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
	DismissOnlyListener(final new_main_new _owner) {
		owner = _owner;
	}

	final new_main_new owner;

	@Override
	public final void onClick(final DialogInterface dialog1, final int i) {
		dialog1.dismiss();
	}
}
