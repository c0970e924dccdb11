package com.evvemex.meter;

import android.view.View;

/**
 * Click handler that calls the owning activity's showInstallDialog on every click.
 */
final class RetryClickListener implements View.OnClickListener {
	RetryClickListener(final new_main_new _owner) {
		owner = _owner;
	}

	final new_main_new owner;

	@Override
	public final void onClick(final View view) {
		owner.showInstallDialog();
	}
}
