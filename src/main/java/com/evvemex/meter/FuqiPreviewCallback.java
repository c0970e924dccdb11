/*
 * Samples the new_paizhao_fuqi camera preview. Every tenth frame is converted from NV21 to a
 * quality-50 JPEG, decoded into the activity and then passed to face detection; other frames only
 * advance the counter.
 */
package com.evvemex.meter;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

final class FuqiPreviewCallback
    implements android.hardware.Camera.PreviewCallback
{
    final new_paizhao_fuqi activity;

    FuqiPreviewCallback(new_paizhao_fuqi paizhao_fuqi)
    {
        super();
        this.activity = paizhao_fuqi;
    }
    
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera)
    {
        activity.frameCount++;
        // The counter runs 1 to 10 and resets on 10. At 30 preview frames per second, this
        // analyses about three frames each second.
        if(activity.frameCount == 10)
        {
            activity.frameCount = 0;
            // The width and height must match the preview buffer.
            // Quality 50 keeps the sampled JPEG small.
            YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, activity.previewSize.width, activity.previewSize.height, null);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            yuvimage.compressToJpeg(new Rect(0, 0, activity.previewSize.width, activity.previewSize.height), 50,bytearrayoutputstream);
            byte jpeg[] = bytearrayoutputstream.toByteArray();
            // The logged counter is always 0 here, because it was reset just above.
            System.out.println((new StringBuilder("正在预览")).append(activity.frameCount).toString());
            activity.decodePhoto(jpeg);
            activity.detectFaces();
        }
    }
}
