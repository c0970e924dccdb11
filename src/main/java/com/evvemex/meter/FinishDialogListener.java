/*
 * Dialog button handler that dismisses the dialog first and then finishes the owning activity.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	FinishDialogListener(final new_main_new _owner) {
		owner = _owner;
	}

	final new_main_new owner;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		owner.finish();
	}
}
