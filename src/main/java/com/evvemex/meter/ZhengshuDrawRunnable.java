package com.evvemex.meter;

import android.graphics.Canvas;

final class ZhengshuDrawRunnable implements Runnable {
	final new_zhengshu activity;
	
	ZhengshuDrawRunnable(new_zhengshu new_zhengshu) {
		activity = new_zhengshu;
	}

	@Override
	public final void run() {
		try {
			final Canvas canvas = activity.surfaceHolder.lockCanvas();
			activity.drawFrame(canvas);
			activity.surfaceHolder.unlockCanvasAndPost(canvas);
			// Reposts runnable every 500 ms. An exception before this line skips the repost and
			// ends the redraw loop.
			activity.handler.postDelayed(activity.runnable, 500L);
		} catch (Exception e) {
		}
	}
}
