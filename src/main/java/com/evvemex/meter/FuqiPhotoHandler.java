package com.evvemex.meter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The no-argument Handler binds to the Looper of the creating thread, so every case runs there.
 */
final class FuqiPhotoHandler extends Handler {
    final new_paizhao_fuqi activity;

    FuqiPhotoHandler(new_paizhao_fuqi paizhao_fuqi) {
        super();
        this.activity = paizhao_fuqi;
    }

    @Override
    public final void handleMessage(Message message) {
        // 0 hides the dialog, if one was shown, and opens new_bangzhu without finishing. 2 opens
        // new_fuqi_pic and finishes. 3 passes photoPath and pic_type to new_xiangcefq and finishes.
        switch (message.what) {
        case 0:
            if (activity.progressDialog != null)
                activity.progressDialog.hide();
            Intent intent = new Intent(activity, new_bangzhu.class);
            activity.startActivity(intent);
            break;
        case 1:
            try {
                // Each message 1 stores a new Dialog in progressDialog. Case 0 hides and case 2
                // dismisses only the one stored last.
                activity.progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                activity.progressDialog.setContentView(R.layout.new_paizhao_dialog);
                ImageView imageview = (ImageView)activity.progressDialog.findViewById(R.id.new_paizhao_dg_bg);
                // Turns the image about its centre, forever, one turn per 3000 ms.
                Animation rotateanimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateanimation.setDuration(3000L);
                rotateanimation.setRepeatCount(Animation.INFINITE);
                rotateanimation.setFillAfter(true);
                rotateanimation.setAnimationListener(null);
                activity.progressDialog.show();
                imageview.startAnimation(rotateanimation);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        case 2:
            activity.progressDialog.dismiss();
            Intent intent1 = new Intent(activity, new_fuqi_pic.class);
            activity.startActivity(intent1);
            activity.finish();
            break;
        case 3:
            Intent intent2 = new Intent(activity, new_xiangcefq.class);
            intent2.putExtra("picpath", activity.photoPath);
            intent2.putExtra("pic_xuanze", activity.pic_type);
            activity.startActivity(intent2);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
