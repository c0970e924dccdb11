/*
 * Receives the device-info result and replaces AppStore.values with a new map holding only jifen
 * and ispush. It sets state 1 and sends message 0 only if phase has already reached 50. onSuccess
 * and onError do nothing.
 */
package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;
import com.belmetro.system.AppStore;

import java.util.HashMap;

final class SplashResultCallback implements MeterListener {
	final new_splash owner;

	SplashResultCallback( new_splash owner ) {
		this.owner = owner;
	}

	@Override
	public final void onResult( AnalysisResult result ) {
		HashMap map = new HashMap();
		map.put( "jifen", result.jifen );
		map.put( "ispush", result.ispush );
		AppStore.values = map;
		owner.state = 1;
		if ( owner.phase == 50 )
			owner.handler.sendEmptyMessage( 0 );
	}

	@Override
	public final void onSuccess( String msg ) {
	}

	@Override
	public final void onError( String msg ) {
	}
}
