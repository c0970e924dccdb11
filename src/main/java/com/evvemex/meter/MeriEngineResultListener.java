package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;

/**
 * Receives ScoreTask's daily text for the score measured from the own engine's landmarks
 * (onValue).
 * Only onSuccess acts. It stores the advice text, then sends message 2, so adviceText is set
 * before the handler reads it.
 */
final class MeriEngineResultListener
    implements MeterListener
{
    final new_paizhao_meiri activity;

    MeriEngineResultListener(new_paizhao_meiri paizhao_meiri)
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
