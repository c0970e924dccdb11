/*
 * On click, passes the new_fuqi_jieguo owner's window manager and rl view to ImageUtil.saveMain,
 * then shares the returned path through ImageUtil.shareToActivity.
 */
package com.evvemex.meter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belmetro.system.ImageUtil;

final class FuqiResultShareListener implements OnClickListener{
	
	final new_fuqi_jieguo owner;
	
	FuqiResultShareListener(final new_fuqi_jieguo owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		String savedPath =ImageUtil.saveMain(owner.getWindowManager(), owner.rl);
		ImageUtil.shareToActivity(owner, savedPath);
	}

}
