/*
 * Takes the JPEG bytes of a taken picture and starts a new MeriSavePhotoTask with them as the sole
 * element of a byte[][], which the task's doInBackground casts back.
 */
package com.evvemex.meter;

import android.hardware.Camera;

final class MeriPictureCallback
    implements android.hardware.Camera.PictureCallback
{
    final new_paizhao_meiri activity;

    MeriPictureCallback(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void onPictureTaken(byte[] abyte0, Camera camera)
    {
        MeriSavePhotoTask meristavephototask = new MeriSavePhotoTask(activity);
        byte abyte1[][] = {
            abyte0
        };
        meristavephototask.execute(abyte1);
    }
}
