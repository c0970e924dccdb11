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

final class PingHandler extends Handler
{
    final new_paizhao_ping activity;

    PingHandler(new_paizhao_ping paizhao_ping)
    {
        super();
        this.activity = paizhao_ping;
    }
    
    @Override
    public final void handleMessage(Message message)
    {
        // 0 hides the dialog and opens new_bangzhu without finishing. 1 shows the spinner. 2 dismisses
        // the dialog, hands results on and finishes. 3 opens new_xiangce and finishes.
        switch (message.what)
        {
        case 0:
            activity.progressDialog.hide();
            activity.startActivity(new Intent(activity, new_bangzhu.class));
            break;
        case 1:
            try {
                // A new Dialog replaces the field on each message 1. Cases 0 and 2 hide or dismiss
                // only the latest one.
                activity.progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                activity.progressDialog.setContentView(R.layout.new_paizhao_dialog);
                ImageView imageview = (ImageView)activity.progressDialog.findViewById(R.id.new_paizhao_dg_bg);
                // Spins the image about its centre. One
                // turn takes 3000 ms and it repeats forever.
                Animation rotateanimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateanimation.setDuration(3000L);
                rotateanimation.setRepeatCount(Animation.INFINITE);
                rotateanimation.setFillAfter(true);
                rotateanimation.setAnimationListener(null);
                activity.progressDialog.show();
                imageview.startAnimation(rotateanimation);
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
            break;
        case 2:
            try {
                activity.progressDialog.dismiss();
                // Writes into the shared AppStore.values in place, so earlier keys survive unless
                // overwritten.
                HashMap hashmap = AppStore.values;
                hashmap.put("picpath", activity.imagePath);
                hashmap.put("yc", activity.pendingSessionId);
                hashmap.put("newfoldername", activity.saveDir);
                hashmap.put("zongfen", activity.resultScore);
                hashmap.put("pingfenbiaozhun", activity.resultCode);
                AppStore.values = hashmap;
                activity.startActivity(new Intent(activity, new_saomiao_pingxc.class));
                // An exception anywhere above is swallowed. The screen stays open without
                // navigating.
                activity.finish();
            }
            catch (Exception exception) {
            }
            break;
        case 3:
            Intent intent = new Intent(activity, new_xiangce.class);
            intent.putExtra("picpath", activity.imagePath);
            // "qudao" is 1 from this screen, alongside width_min as "moju" and sex as
            // "sex".
            intent.putExtra("qudao", 1);
            intent.putExtra("moju", activity.width_min);
            intent.putExtra("sex", activity.sex);
            activity.startActivity(intent);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
