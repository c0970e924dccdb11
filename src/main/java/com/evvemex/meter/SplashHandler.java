/*
 * On message 0 it opens new_main_new and finishes the splash activity; other message codes are
 * ignored.
 */
package com.evvemex.meter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final new_splash owner;

	SplashHandler( new_splash owner ) {
		this.owner = owner;
	};

	@Override
	public final void handleMessage( Message msg ) {
		switch ( msg.what ) {
			case 0:
				Intent intent = new Intent( owner, new_main_new.class );
				owner.startActivity( intent );
				owner.finish();
				break;
		}
	}
}
