/*
 * Runs one countdown tick for new_paizhao_meiri: it shows the digit image for stage 3, 2 or 1 in
 * p_gou, lowers stage, and once stage drops below 0 it calls the camera button's click handler.
 */
package com.evvemex.meter;

final class MeriCountdownRunnable
    implements Runnable
{
    final new_paizhao_meiri activity;

    MeriCountdownRunnable(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void run()
    {
        switch(activity.stage)
        {
        case 3:
            activity.p_gou.setImageResource(R.drawable.new_paizhao_num_3);
            break;

        case 2:
            activity.p_gou.setImageResource(R.drawable.new_paizhao_num_2);
            break;

        case 1:
            activity.p_gou.setImageResource(R.drawable.new_paizhao_num_1);
            break;
        }
        // Stage 4 holds the countdown without counting down. Once below 0, every further run
        // clicks new_paizhao_btn_camera again.
        if(activity.stage != 4)
        {
            // Starting from 3, runs show 3, 2 and 1; the fourth run, at stage 0, shows nothing
            // new, drops stage to -1 and clicks the button.
            activity.stage--;
            if(activity.stage < 0)
                activity.onClick(activity.new_paizhao_btn_camera);
        }
    }
}
