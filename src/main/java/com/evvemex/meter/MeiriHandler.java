/*
 * Drives new_xiangmeiri's progress dialog and exit on the UI thread. Message 1 shows a full-screen
 * translucent dialog whose background image spins. Message 0 dismisses it and opens new_bangzhu.
 * Message 2 dismisses it, copies the measured values into AppStore.values and opens
 * new_saomiao_meiri. The listeners built for new_xiangmeiri send 0 on error, and 2 after storing
 * extraText.
 */
package com.evvemex.meter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.belmetro.system.AppStore;

import java.util.HashMap;

final class MeiriHandler extends Handler {
	final new_xiangmeiri activity;

	MeiriHandler(new_xiangmeiri new_xiangmeiri) {
		activity = new_xiangmeiri;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				activity.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				activity.dialog.setContentView(R.layout.new_paizhao_dialog);
				final ImageView imgBg = (ImageView) activity.dialog.findViewById(R.id.new_paizhao_dg_bg);
				// The image turns about its own centre, once per 3000 ms, repeating without end.
				final RotateAnimation animRotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animRotate.setDuration(3000L);
				animRotate.setRepeatCount(Animation.INFINITE);
				animRotate.setFillAfter(true);
				animRotate.setAnimationListener(null);
				activity.dialog.show();
				imgBg.startAnimation(animRotate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 0:
			activity.dialog.dismiss();
			final Intent i = new Intent(activity, new_bangzhu.class);
			activity.startActivity(i);
			activity.finish();
			break;
		case 2:
			try {
				// An exception anywhere in this block is caught and ignored, and the activity then
				// stays open.
				activity.dialog.dismiss();
				// Results pass through the shared AppStore.values map, not the Intent. extraText
				// goes under "mryc", not the "yc" key that the album flow uses.
				HashMap mv = AppStore.values;
				mv.put("picpath", activity.picPath);
				mv.put("newfoldername",activity.saveDir);
				mv.put("mryc", activity.extraText);
				mv.put("pingfenbiaozhun", activity.token);
				mv.put("eye_bili",activity.eyeAngleScore);			
				mv.put("zongfen", activity.score);
				mv.put("nose_bili", activity.noseScore);
				mv.put("mouse_bili", activity.chinScore);
				AppStore.values = mv;
				final Intent intent = new Intent(activity, new_saomiao_meiri.class);
				activity.startActivity(intent);
				activity.finish();
			}catch (Exception e) {
				
			}
			break;
		default:
			break;
		}
	}
}
