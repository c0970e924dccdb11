/*
 * Runs new_xiangce's progress dialog and its exit on the UI thread. Message 1 builds a full-screen
 * translucent dialog whose background image spins. Messages 0 and 2, which the album listeners
 * send, dismiss that dialog and leave the screen: 0 opens new_bangzhu, and 2 first copies the
 * activity's results into AppStore.values. Message 1 has to arrive before 0 or 2, because only
 * message 1 assigns activity.dialog here.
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

final class AlbumMessageHandler extends Handler {
	final new_xiangce activity;
	
	AlbumMessageHandler(new_xiangce new_xiangce) {
		activity = new_xiangce;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				activity.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				activity.dialog.setContentView(R.layout.new_paizhao_dialog);
				final ImageView bg = (ImageView) activity.dialog.findViewById(R.id.new_paizhao_dg_bg);
				// The pivot is 0.5 of the image's own width and height, so it turns about its
				// centre, one full turn per 3000 ms, without end.
				final RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnim.setDuration(3000L);
				rotateAnim.setRepeatCount(Animation.INFINITE);
				rotateAnim.setFillAfter(true);
				rotateAnim.setAnimationListener(null);
				activity.dialog.show();
				bg.startAnimation(rotateAnim);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 0:
			activity.dialog.dismiss();
			final Intent myIntent = new Intent(activity, new_bangzhu.class);
			activity.startActivity(myIntent);
			activity.finish();
			break;
		case 2:
			// An exception anywhere in this block is caught and ignored, and the activity then
			// stays open.
			try {
				activity.dialog.dismiss();
				// Results travel through the shared AppStore.values map; the Intent carries none.
				HashMap mv = AppStore.values;
				mv.put("picpath", activity.picPath);
				mv.put("newfoldername",activity.saveDir);
				mv.put("yc", activity.detectTag);
				mv.put("pingfenbiaozhun", activity.resultId);
				mv.put("eye_bili",activity.eyeRatio);			
				mv.put("zongfen", Integer.valueOf(activity.score));
				mv.put("nose_bili", activity.noseRatio);
				mv.put("mouse_bili", activity.browRatio);
				AppStore.values = mv;			
				Intent intent;
				// A channel of 0 opens new_saomiao_cexc, and any other value opens
				// new_saomiao_pingxc.
				if(activity.channel == 0){
					 intent = new Intent(activity, new_saomiao_cexc.class);					
				}else{
					 intent = new Intent(activity, new_saomiao_pingxc.class);
				}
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
