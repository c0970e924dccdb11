/*
 * Opens new_zhengshu from new_saomiao_pingxc after the integer in result's second ':' field
 * becomes AppStore.certificateBackground, e.g. "a:2:b" gives 2; the owner is then finished.
 */
package com.evvemex.meter;

import android.content.Intent;
import android.view.View;

import com.belmetro.system.AppStore;

final class ZhengshuClickListener implements android.view.View.OnClickListener {
	final new_saomiao_pingxc owner;
	private final String result;

	ZhengshuClickListener( new_saomiao_pingxc owner, String result ) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick( View v ) {
		AppStore.certificateBackground = Integer.valueOf( result.split( ":" )[ 1 ] );
		Intent intent = new Intent( owner, new_zhengshu.class );
		owner.startActivity( intent );
		owner.finish();
	}
}
