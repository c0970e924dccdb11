/*
 * Dialog button handler for new_paizhao_fuqi that does nothing on a click, so only the dialog's
 * own handling of the press takes effect.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class FuqiNoopClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final new_paizhao_fuqi activity;

    FuqiNoopClickListener(new_paizhao_fuqi paizhao_fuqi)
    {
        super();
        this.activity = paizhao_fuqi;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
