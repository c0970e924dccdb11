/*
 * Opens new_zhengshu from the result dialog built by ResultDialogRunnable, then finishes that
 * dialog's owner activity.
 */
package com.evvemex.meter;

import android.content.Intent;
import android.view.View;

import com.belmetro.system.AppStore;

final class DialogZhengshuClickListener implements android.view.View.OnClickListener {
	final ResultDialogRunnable parent;
	private final String result;

	DialogZhengshuClickListener( ResultDialogRunnable resultDialogRunnable, String result ) {
		parent = resultDialogRunnable;
		this.result = result;
	}

	@Override
	public final void onClick( View v ) {
		// result needs an integer second ':' field, e.g. "text:3:more" gives 3; otherwise split or
		// valueOf throws.
		AppStore.certificateBackground = Integer.valueOf( result.split( ":" )[ 1 ] );
		Intent intent = new Intent( parent.owner, new_zhengshu.class );
		parent.owner.startActivity( intent );
		parent.owner.finish();
	}
}
