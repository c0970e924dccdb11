/*
 * Takes new_paizhao_ping's taken-picture JPEG bytes and starts a new SaveBitmapTask with them as
 * the only element of a byte[][], which the task casts back.
 */
package com.evvemex.meter;

import android.hardware.Camera;

final class PingPictureCallback
    implements android.hardware.Camera.PictureCallback
{
    final new_paizhao_ping activity;

    PingPictureCallback(new_paizhao_ping paizhao_ping)
    {
        super();
        this.activity = paizhao_ping;
    }
    
    @Override
    public final void onPictureTaken(byte[] abyte0, Camera camera)
    {
        SaveBitmapTask task = new SaveBitmapTask(activity);
        byte abyte1[][] = {
            abyte0
        };
        task.execute(abyte1);
    }
}
