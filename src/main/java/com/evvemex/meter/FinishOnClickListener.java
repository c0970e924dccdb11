/*
 * Dialog button listener that finishes the new_paizhao_ping activity, whichever button was
 * pressed.
 */
package com.evvemex.meter;

final class FinishOnClickListener implements android.content.DialogInterface.OnClickListener {
	final new_paizhao_ping owner;

	FinishOnClickListener( new_paizhao_ping owner ) {
		this.owner = owner;
	}

	@Override
	public final void onClick( android.content.DialogInterface arg0, int arg1 ) {
		owner.finish();
	}
}
