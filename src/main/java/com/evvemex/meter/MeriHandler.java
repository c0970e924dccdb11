/*
 * Main-thread handler that turns new_paizhao_meiri's save and analysis steps into screen changes.
 * MeriSavePhotoTask sends 1 after a save, which shows a full-screen dialog with a spinning image.
 * The result listeners store adviceText and send 2, which dismisses the dialog, copies the photo
 * and score fields into AppStore.values and opens new_saomiao_meiri. The listeners send 0 on
 * error, which hides the dialog and opens the help screen. Message 3 opens new_xiangmeiri.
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

final class MeriHandler extends Handler
{
    final new_paizhao_meiri activity;

    MeriHandler(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void handleMessage(Message message)
    {
        // 0 hides the dialog, if one is shown, and opens new_bangzhu, leaving this screen open. 1
        // shows a spinning progress dialog. 2 passes the results on. 3 opens new_xiangmeiri and
        // finishes.
        switch (message.what)
        {
        case 0:
            // The null check covers a 0 that arrives before any message 1 has created the dialog.
            if (activity.dialog != null)
                activity.dialog.hide();
            Intent intent = new Intent(activity, new_bangzhu.class);
            activity.startActivity(intent);
            break;
        case 1:
            try {
                // The field is replaced on each message 1, so only the newest dialog is dismissed
                // later.
                activity.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                activity.dialog.setContentView(R.layout.new_paizhao_dialog);
                ImageView imageview = (ImageView)activity.dialog.findViewById(R.id.new_paizhao_dg_bg);
                // Pivot 0.5 relative to the view itself spins the image about its own centre.
                Animation rotateanimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
                rotateanimation.setDuration(3000L);
                rotateanimation.setRepeatCount(Animation.INFINITE);
                rotateanimation.setFillAfter(true);
                rotateanimation.setAnimationListener(null);
                activity.dialog.show();
                imageview.startAnimation(rotateanimation);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            break;
        case 2:
            try {
                // If message 1 never ran, the dialog is null and dismiss throws; the empty catch
                // then skips the whole case, so nothing is stored and no screen opens.
                activity.dialog.dismiss();
                // The shared AppStore.values is filled in place. The reassignment below stores
                // the same map back, so keys from earlier screens stay unless overwritten here.
                HashMap hashmap = AppStore.values;
                hashmap.put("picpath", activity.imagePath);
                hashmap.put("newfoldername", activity.saveDir);
                hashmap.put("mryc", activity.adviceText);
                hashmap.put("pingfenbiaozhun", activity.resultId);
                hashmap.put("eye_bili", activity.eyeScore);
                hashmap.put("nose_bili", activity.noseScore);
                hashmap.put("mouse_bili", activity.browScore);
                AppStore.values = hashmap;
                Intent intent1 = new Intent(activity, new_saomiao_meiri.class);
                activity.startActivity(intent1);
                // The activity finishes after the start, so Back does not return to this camera
                // screen.
                activity.finish();
            }
            catch(Exception exception) {
            }
            break;
        case 3:
            Intent intent2 = new Intent(activity, new_xiangmeiri.class);
            intent2.putExtra("picpath", activity.imagePath);
            // "qudao" is 0 from this screen; PingHandler sends 1. "moju" carries dstMin.
            intent2.putExtra("qudao", 0);
            intent2.putExtra("moju", activity.dstMin);
            activity.startActivity(intent2);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
