package com.evvemex.meter;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

final class PingPreviewCallback
    implements android.hardware.Camera.PreviewCallback
{
    final new_paizhao_ping activity;

    PingPreviewCallback(new_paizhao_ping paizhao_ping)
    {
        super();
        this.activity = paizhao_ping;
    }
    
    @Override
    public final void onPreviewFrame(byte[] abyte0, Camera camera)
    {
        // While sex is 2, no frames are analysed and frameCount stays frozen. Otherwise every
        // 10th frame goes on as a quality-50 JPEG converted from NV21.
        if (activity.sex != 2) {			
		    activity.frameCount++;
			if (activity.frameCount == 10) {
				activity.frameCount = 0;
				YuvImage yuvimage = new YuvImage(abyte0, ImageFormat.NV21,
						activity.psize.width, activity.psize.height, null);
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				yuvimage.compressToJpeg(new Rect(0, 0, activity.psize.width, activity.psize.height), 50,
								bytearrayoutputstream);
				activity.processPhoto(bytearrayoutputstream.toByteArray());
				activity.detectFace();
			}
	    }
    }
}
