package com.activity;

import android.view.View;

/**
 * Hides the first-visit help image when it is tapped.
 */
final class GuangchangHelpListener implements View.OnClickListener {
	final Guangchang owner;

	GuangchangHelpListener(Guangchang owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		view.setVisibility(View.GONE);
	}
}
