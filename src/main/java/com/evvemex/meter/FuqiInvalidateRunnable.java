package com.evvemex.meter;

/**
 * Redraws cameraFaceView. View.invalidate must be called on the UI thread, so post this there.
 */
final class FuqiInvalidateRunnable
    implements Runnable
{
    final new_paizhao_fuqi activity;

    FuqiInvalidateRunnable(new_paizhao_fuqi paizhao_fuqi)
    {
        super();
        this.activity = paizhao_fuqi;
    }
    
    @Override
    public final void run()
    {
        activity.cameraFaceView.invalidate();
    }
}
