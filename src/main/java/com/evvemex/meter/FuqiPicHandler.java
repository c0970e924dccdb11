/*
 * Turns messages from new_fuqi_pic's work into screen changes. Code 1 puts up a full-screen
 * spinning dialog. Codes 0 and 2 take that dialog down and move to another screen, while 3 moves
 * on without touching it. The handler shares the activity's progressDialog and picPath fields and
 * reads them only when a message is handled, so the activity must set them before sending.
 */
package com.evvemex.meter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * new_fuqi_pic's sibling of FuqiPhotoHandler, on the Looper of the creating thread.
 */
final class FuqiPicHandler extends Handler {
    final new_fuqi_pic activity;

    FuqiPicHandler(new_fuqi_pic fuqi_pic) {
        super();
        this.activity = fuqi_pic;
    }

    @Override
    public final void handleMessage(Message message) {
        // 0 hides the dialog and opens new_bangzhu. 2 opens the celebrity scan new_fuqi_saomiaom
        // and finishes. 3 passes picPath to new_xiangcefq as the second photo and finishes.
        switch (message.what) {
        // Cases 0 and 2 act on progressDialog, which case 1 creates, so message 1 has to be
        // handled before either of them.
        case 0:
            activity.progressDialog.hide();
            Intent intent = new Intent(activity, new_bangzhu.class);
            activity.startActivity(intent);
            break;
        case 1:
            try {
                // The dialog is rebuilt on every message 1, with a translucent full-screen theme
                // so the screen behind stays visible around the spinner.
                activity.progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                activity.progressDialog.setContentView(R.layout.new_paizhao_dialog);
                ImageView imageview = (ImageView)activity.progressDialog.findViewById(R.id.new_paizhao_dg_bg);
                // The rotation pivots on the image's own centre (0.5 of its width and height).
                // Each turn takes 3000 ms and repeats without end until the dialog goes away.
                Animation rotateanimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateanimation.setDuration(3000L);
                rotateanimation.setRepeatCount(Animation.INFINITE);
                rotateanimation.setFillAfter(true);
                activity.progressDialog.show();
                imageview.startAnimation(rotateanimation);
            }
            catch (Exception exception)
            {
                // Any failure while building the dialog is only printed, which leaves
                // progressDialog as whatever this block had assigned so far.
                exception.printStackTrace();
            }
            break;
        case 2:
            activity.progressDialog.dismiss();
            Intent intent1 = new Intent(activity, new_fuqi_saomiaom.class);
            activity.startActivity(intent1);
            activity.finish();
            break;
        case 3:
            Intent intent2 = new Intent(activity, new_xiangcefq.class);
            intent2.putExtra("picpath", activity.picPath);
            intent2.putExtra("pic_xuanze", 1);
            activity.startActivity(intent2);
            activity.finish();
            break;
        }
    }
}
