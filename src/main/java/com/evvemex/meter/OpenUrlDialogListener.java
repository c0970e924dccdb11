/*
 * Dialog button handler that dismisses the dialog, then opens the owner's updateContent string as
 * a URI with a VIEW intent.
 */
package com.evvemex.meter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlDialogListener implements DialogInterface.OnClickListener {
	OpenUrlDialogListener(final new_main_new _owner) {
		owner = _owner;
	}

	final new_main_new owner;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// updateContent must be non-null by now, as Uri.parse fails on null input.
		final Uri uri = Uri.parse(owner.updateContent);
		final Intent intent = new Intent("android.intent.action.VIEW", uri);
		owner.startActivity(intent);
	}
}
