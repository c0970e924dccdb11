/*
 * Draws one step of new_fenxixc's landmark cycle and reposts delayTask every 500 ms while
 * blinkPhase stays at or below 5; phase 5 clears the canvas. The increment and repost sit outside
 * the try, so a failed draw still advances the cycle.
 */
package com.evvemex.meter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

final class AnalysisFrameRunnable implements Runnable {
	final new_fenxixc activity;
	
	AnalysisFrameRunnable(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}

	@Override
	public final void run() {
		try {
			final Canvas canvas = activity.holder.lockCanvas();
			if (activity.blinkPhase != 5) {
				activity.drawLandmarks(canvas);
			} else {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
			activity.holder.unlockCanvasAndPost(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.blinkPhase++;
		if (activity.blinkPhase <= 5)
			activity.handler.postDelayed(activity.delayTask, 500L);
	}
}
