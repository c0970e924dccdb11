/*
 * On message 0 it ends the daily scan: it releases and clears the owner's sound pool, opens
 * new_fenxi_meiri and finishes the scan activity; other codes are ignored.
 */
package com.evvemex.meter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class DailyResultHandler extends Handler {
	final new_saomiao_meiri owner;

	DailyResultHandler( new_saomiao_meiri owner ) {
		this.owner = owner;
	}

	@Override 
	public final void handleMessage( Message msg ) {
		switch ( msg.what ) {
		case 0:
			owner.soundPool.release();
			owner.soundPool = null;
			Intent intent = new Intent( owner, new_fenxi_meiri.class );
			owner.startActivity( intent );
			owner.finish();
			break;
		}
	}
};
