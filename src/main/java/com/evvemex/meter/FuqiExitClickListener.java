/*
 * Dialog button handler for new_paizhao_fuqi that finishes the activity whichever button index
 * arrives, closing the screen that owns the dialog.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class FuqiExitClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final new_paizhao_fuqi activity;

    FuqiExitClickListener(new_paizhao_fuqi paizhao_fuqi)
    {
        super();
        this.activity = paizhao_fuqi;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
