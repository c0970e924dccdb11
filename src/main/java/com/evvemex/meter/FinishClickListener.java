/*
 * Closes the new_bangzhu activity when the view it is set on is tapped.
 */
package com.evvemex.meter;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final new_bangzhu owner;

	FinishClickListener( new_bangzhu owner ) {
		this.owner = owner;
	}

	@Override
	public final void onClick( View v ) {
		owner.finish();
	}
}
