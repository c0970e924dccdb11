/*
 * Dialog button handler for new_paizhao_meiri that finishes the activity whichever button index
 * arrives, closing the screen that owns the dialog.
 */
package com.evvemex.meter;

import android.content.DialogInterface;

final class MeriExitClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final new_paizhao_meiri activity;

    MeriExitClickListener(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
