package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;

/**
 * Receives PersonalityThread's reading for the upload token, asked for when no landmarks came.
 * Only onSuccess acts. It stores the advice text, then sends message 2, so adviceText is set
 * before the handler reads it.
 */
final class MeriPersonalityListener
    implements MeterListener
{
    final new_paizhao_meiri activity;

    MeriPersonalityListener(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void onError(String s)
    {
        activity.mhandler.sendEmptyMessage(0);
    }

    @Override
    public final void onResult(AnalysisResult ralysisResult)
    {
    }

    @Override
    public final void onSuccess(String s)
    {
        activity.adviceText = s;
        activity.mhandler.sendEmptyMessage(2);
    }
}
