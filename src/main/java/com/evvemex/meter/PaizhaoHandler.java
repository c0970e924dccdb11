/*
 * Main-thread handler that drives new_paizhao_ce by message code. Code 1 builds and shows a
 * full-screen dialog with an endlessly spinning image. Code 0 closes that dialog and opens
 * new_bangzhu. Code 2 closes it, passes the analysis fields to new_saomiao_cexc and finishes the
 * owner. Code 3 sends the saved photo to new_xiangce and finishes the owner. Codes 0 and 2 expect
 * code 1 to have created owner.dialog first.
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

final class PaizhaoHandler extends Handler {
	PaizhaoHandler(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	final new_paizhao_ce owner;

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 0:
			owner.dialog.dismiss();
			final Intent intent = new Intent(owner, new_bangzhu.class);
			owner.startActivity(intent);
			break;
		case 1:
			try {

				owner.dialog = new Dialog(
						owner,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				owner.dialog
						.setContentView(R.layout.new_paizhao_dialog);
				ImageView star = (ImageView) owner.dialog
						.findViewById(R.id.new_paizhao_dg_bg);

				// One full turn about the image's own centre every 3000 ms, repeating with no end
				// while the dialog shows.
				RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(3000);
				rotateAnimation.setRepeatCount(Animation.INFINITE);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setAnimationListener(null);
				owner.dialog.show();
				star.startAnimation(rotateAnimation);
				
			} catch (Exception e) {
				// A failure here is only logged, so no progress dialog appears, and a later code 0
				// or 2 finds dialog unset.
				e.printStackTrace();
			}

			break;
		case 2:
			HashMap resultMap = null;
			try {
				// What 2: results go into the shared AppStore.values for the result screen.
				// If dialog or map is null, the exception is swallowed and no result screen opens.
				owner.dialog.dismiss();

				resultMap = AppStore.values;
				resultMap.put("picpath", owner.savedPath);
				resultMap.put("newfoldername", owner.saveDirectory);
				resultMap.put("yc", owner.personalityText);
				resultMap.put("pingfenbiaozhun", owner.result);
				resultMap.put("eye_bili", owner.eye_yanbai);
				resultMap.put("nose_bili", owner.nose_dsgkd);
				resultMap.put("mouse_bili", owner.quanluan);

				AppStore.values = resultMap;
				Intent ii = new Intent(owner, new_saomiao_cexc.class);
				owner.startActivity(ii);
				owner.finish();
			} catch (Exception e) {
			}
			break;
		case 3:
			Intent i = new Intent(owner, new_xiangce.class);
			i.putExtra("picpath", owner.savedPath);
			i.putExtra("qudao", 0);
			i.putExtra("moju", owner.shortSide);
			owner.startActivity(i);
			// Finishing removes this screen from the back stack, so going back from new_xiangce
			// skips it.
			owner.finish();
			break;
		}
	}
}
