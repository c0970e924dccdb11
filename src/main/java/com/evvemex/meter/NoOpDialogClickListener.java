/*
 * Dialog button listener whose click does nothing; the new_paizhao_ping reference is stored but
 * never read.
 */
package com.evvemex.meter;

final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final new_paizhao_ping owner;

	NoOpDialogClickListener( new_paizhao_ping owner ) {
		this.owner = owner;
	}

	@Override
	public final void onClick( android.content.DialogInterface arg0, int arg1 ) {
	}
}
