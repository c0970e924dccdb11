/*
 * Samples new_paizhao_meiri's camera preview. pendingFlag counts frames, and on the tenth it is
 * reset. That NV21 frame is compressed at quality 50 into a full-size JPEG, given to decodeImage
 * with 1 (the save task passes 0) and followed by face detection.
 */
package com.evvemex.meter;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

final class MeriPreviewCallback
    implements android.hardware.Camera.PreviewCallback
{
    final new_paizhao_meiri activity;

    MeriPreviewCallback(new_paizhao_meiri paizhao_meiri)
    {
        super();
        this.activity = paizhao_meiri;
    }
    
    @Override
    public final void onPreviewFrame(byte[] abyte0, Camera camera)
    	{
		activity.pendingFlag++;
		// The flag counts 1 to 10, so nine of every ten frames are skipped.
		if (activity.pendingFlag == 10) {
			activity.pendingFlag = 0;
			YuvImage yuvimage = new YuvImage(abyte0, ImageFormat.NV21,
					activity.previewSize.width, activity.previewSize.height, null);
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			yuvimage.compressToJpeg(new Rect(0, 0,
		    		activity.previewSize.width, activity.previewSize.height), 50,
							bytearrayoutputstream);
			byte abyte1[] = bytearrayoutputstream.toByteArray();
			// The printed counter is always 0, because it was reset just above.
			System.out.println((new StringBuilder("正在预览")).append(
					activity.pendingFlag).toString());
			activity.decodeImage(abyte1, 1);
			activity.detectFace();
		}
	}
}
