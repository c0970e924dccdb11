package com.evvemex.meter;

/**
 * Redraws mY. View.invalidate must be called on the UI thread, so post this there.
 */
final class MeriInvalidateRunnable
    implements Runnable
{
    final new_paizhao_meiri activity;

    MeriInvalidateRunnable(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void run()
    {
        activity.mY.invalidate();
    }
}
