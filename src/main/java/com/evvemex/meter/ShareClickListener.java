/*
 * On click, plays the expert sound, then passes mainLayout to ImageUtil.saveAnalysis and hands its
 * return value to ImageUtil.shareToActivity, so saving finishes before sharing starts.
 */
package com.evvemex.meter;

import android.view.View;

import com.belmetro.system.ImageUtil;

final class ShareClickListener implements View.OnClickListener {
	final new_fenxi_meiri activity;
	
	ShareClickListener(new_fenxi_meiri new_fenxi_meiri) {
		activity = new_fenxi_meiri;
	}

	public final void onClick(View view) {
				activity.soundPool.play(activity.expertSoundId, 1.0F, 1.0F, 0, 0,1.0F);
				ImageUtil.shareToActivity(activity,
						ImageUtil.saveAnalysis(activity.getWindowManager(), activity.mainLayout));
	}
}
