/*
 * Runs the splash animation on its own thread. It draws a frame about every 100 ms via
 * splash.drawFrame, turning rotationAngle by 7.2 and counting phase, until phase hits 50 or
 * running is cleared. It then frees the bar bitmap and reports the final phase through
 * listener.onError.
 */
package com.evvemex.meter;

import android.graphics.BitmapFactory;

final class SplashAnimationThread extends Thread {
	final new_splash splash;
	MeterListener listener;

	public SplashAnimationThread( new_splash splash, MeterListener callback ) {
		this.splash = splash;
		listener = callback;
	}

	@Override
	public final void run() {
		splash.barBitmap = BitmapFactory.decodeResource( splash.getResources(), R.drawable.new_splash_line );
		while ( splash.running ) {
			try {
				splash.canvas = splash.surfaceHolder.lockCanvas();
				splash.drawFrame();
				splash.spareCounter++;
				splash.surfaceHolder.unlockCanvasAndPost( splash.canvas );
				splash.rotationAngle = (float) ( splash.rotationAngle + 7.2D );
				splash.phase++;
				// 50 frames × 7.2 make one full 360° turn; phase must start below 50 for this stop
				// to fire.
				if ( splash.phase == 50 )
					splash.running = false;
				sleep( 100L );
			} catch ( Exception ignore ) {
			}
		}
		splash.barBitmap.recycle();
		System.gc();
		listener.onError( String.valueOf( splash.phase ) );
	}
}
