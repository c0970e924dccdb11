/*
 * Dialog button handler for new_paizhao_meiri that does nothing on a click, so only the dialog's
 * own handling of the press takes effect.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class MeriNoopClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final new_paizhao_meiri activity;

    MeriNoopClickListener(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
