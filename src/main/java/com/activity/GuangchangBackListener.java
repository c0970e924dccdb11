/*
 * A click listener that finishes the Guangchang activity it was built with, whichever view was
 * clicked.
 */
package com.activity;

import android.view.View;

/**
 * 返回按钮: closes the square.
 */
final class GuangchangBackListener implements View.OnClickListener {
	final Guangchang owner;

	GuangchangBackListener(Guangchang owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}
}
