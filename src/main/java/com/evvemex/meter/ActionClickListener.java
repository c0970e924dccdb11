/*
 * Click handler that has the owning activity show its install dialog, whichever view was clicked.
 */
package com.evvemex.meter;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	ActionClickListener(final new_main_new _owner) {
		owner = _owner;
	}

	final new_main_new owner;

	@Override
	public final void onClick(final View view) {
		owner.showInstallDialog();
	}
}
