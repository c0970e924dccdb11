/*
 * Dialog button handler that opens a fixed package download address through a VIEW intent started
 * from the owner, then dismisses the dialog.
 */
package com.evvemex.meter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
	DownloadDialogListener(final new_main_new _owner) {
		owner = _owner;
	}

	final new_main_new owner;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Uri uri = Uri.parse("http://cdn.market.hiapk.com/data/upload/marketClient/HiMarket4.2_1231145057_50.apk");
		final Intent intent = new Intent("android.intent.action.VIEW", uri);
		// If no installed app handles the VIEW intent, startActivity throws and the dismiss below
		// is not reached.
		owner.startActivity(intent);
		dialog.dismiss();
	}
}
