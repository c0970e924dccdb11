/*
 * Takes the JPEG bytes of a taken picture and starts a new FuqiSavePhotoTask with them as the sole
 * element of a byte[][], which the task casts back.
 */
package com.evvemex.meter;

import android.hardware.Camera;

final class FuqiPictureCallback
    implements android.hardware.Camera.PictureCallback
{
    final new_paizhao_fuqi activity;

    FuqiPictureCallback(new_paizhao_fuqi paizhao_fuqi)
    {
        super();
        this.activity = paizhao_fuqi;
    }
    
    @Override
    public final void onPictureTaken(byte[] data, Camera camera)
    {
        FuqiSavePhotoTask fuqisavephototask = new FuqiSavePhotoTask(activity);
        byte params[][] = {
            data
        };
        fuqisavephototask.execute(params);
    }
}
