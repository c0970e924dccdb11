/*
 * Runs new_xiangcefq's progress dialog and exit on the UI thread. Message 1 shows a full-screen
 * translucent dialog whose background image spins about its centre every 3000 ms. Message 0
 * dismisses it and opens new_bangzhu, and message 2 dismisses it and opens new_fuqi_pic without
 * storing any results. Only message 1 assigns progressDialog here, so it must come first.
 */
package com.evvemex.meter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

final class FuqiHandler extends Handler {
	final new_xiangcefq activity;
	
	FuqiHandler(new_xiangcefq new_xiangce) {
		activity = new_xiangce;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				activity.progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				activity.progressDialog.setContentView(R.layout.new_paizhao_dialog);
				final ImageView bg = (ImageView) activity.progressDialog.findViewById(R.id.new_paizhao_dg_bg);
				final RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnim.setDuration(3000L);
				rotateAnim.setRepeatCount(Animation.INFINITE);
				rotateAnim.setFillAfter(true);
				rotateAnim.setAnimationListener(null);
				activity.progressDialog.show();
				bg.startAnimation(rotateAnim);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 0:
			activity.progressDialog.dismiss();
			final Intent myIntent = new Intent(activity, new_bangzhu.class);
			activity.startActivity(myIntent);
			activity.finish();
			break;
		// There is no try here, so an exception in dismiss or startActivity leaves handleMessage.
		case 2:
			activity.progressDialog.dismiss();
			Intent intent2 = new Intent(activity, new_fuqi_pic.class);
			activity.startActivity(intent2);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
