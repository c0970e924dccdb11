/*
 * Draws one step of new_fenxixc's hint cycle on its surface, then advances blinkPhase and reposts
 * itself after 500 ms until the phase passes 5. Starting from 0, phases 0 to 4 draw the face hint,
 * phase 5 clears the canvas, and then the cycle stops.
 */
package com.evvemex.meter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

final class AnalysisDrawRunnable implements Runnable {
	final new_fenxixc activity;
	
	AnalysisDrawRunnable(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}

	@Override
	public final void run() {
		try {
			final Canvas canvas = activity.holder.lockCanvas();
			if (activity.blinkPhase != 5) {
				activity.drawFaceHint(canvas);;
			} else {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
			activity.holder.unlockCanvasAndPost(canvas);
			activity.blinkPhase++;
			if (activity.blinkPhase <= 5)
				activity.handler.postDelayed(activity.analysisDrawRunnable, 500L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
