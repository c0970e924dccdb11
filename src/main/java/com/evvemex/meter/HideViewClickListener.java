package com.evvemex.meter;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
	HideViewClickListener(final new_main_new _owner) {
		owner = _owner;
	}

	final new_main_new owner;

	@Override
	public final void onClick(final View view) {
		// GONE rather than INVISIBLE, so the view also stops taking space in the layout.
		view.setVisibility(View.GONE);
	}
}
