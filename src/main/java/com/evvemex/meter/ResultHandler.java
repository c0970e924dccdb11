package com.evvemex.meter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belmetro.system.AppStore;

import java.util.HashMap;

final class ResultHandler extends Handler {
	final new_saomiao_cexc owner;

	ResultHandler( new_saomiao_cexc owner ) {
		this.owner = owner;
	}

	@Override 
	public final void handleMessage( Message msg ) {
		// Message 0 ends the scan. It frees the sound pool, stores result under "yctp" in the
		// shared map, and switches to new_fenxixc.
		switch ( msg.what ) {
		case 0:
			owner.mSoundPlayer.release();
			owner.mSoundPlayer = null;
			HashMap values = AppStore.values;
			values.put( "yctp", owner.result );
			AppStore.values = values;
			Intent intent = new Intent( owner, new_fenxixc.class );
			owner.startActivity( intent );
			owner.finish();
			break;
		}
	}
};
