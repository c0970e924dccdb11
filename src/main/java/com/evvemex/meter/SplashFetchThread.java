/*
 * Loads device info on a background thread and passes it to listener.onResult, which runs on this
 * thread. If loading throws an Exception, an empty AnalysisResult is delivered instead.
 */
package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;
import com.belmetro.system.DeviceInfoLoader;

final class SplashFetchThread extends Thread {
	final new_splash splash;
	MeterListener listener;

	public SplashFetchThread( new_splash splash, MeterListener callback ) {
		this.splash = splash;
		listener = callback;
	}

	@Override
	public final void run() {
		AnalysisResult result = new AnalysisResult();
		try {
			DeviceInfoLoader loader = new DeviceInfoLoader();
			result = DeviceInfoLoader.loadDeviceInfo( splash );
		} catch ( Exception e ) {
			result = new AnalysisResult();
		}
		listener.onResult( result );
	}
}
