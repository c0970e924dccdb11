/*
 * Preview callback that acts on every tenth frame only. It converts the NV21 frame to a quality-50
 * JPEG covering the full preview size, passes the bytes to decodeCapturedImage with flag 1, then
 * calls detectFace. Other frames only advance the shared counter.
 */
package com.evvemex.meter;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

final class PreviewFrameListener implements Camera.PreviewCallback {

	PreviewFrameListener(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	final new_paizhao_ce owner;

	@Override
	public final void onPreviewFrame(final byte[] data, final Camera camera) {
		owner.previewFrameCount++;
		if (owner.previewFrameCount == 10) {
			owner.previewFrameCount = 0;
			// previewSize must match the real frame size, or the NV21 buffer is read with the
			// wrong layout.
			YuvImage _img = new YuvImage(data, ImageFormat.NV21,
					owner.previewSize.width, owner.previewSize.height, null);

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			_img.compressToJpeg(new Rect(0, 0, owner.previewSize.width,
					owner.previewSize.height), 50, output);

			byte[] arrayOfByte = output.toByteArray();

			System.out.println("正在预览" + owner.previewFrameCount);
			owner.decodeCapturedImage(arrayOfByte, 1);
			owner.detectFace();
		}
	}
}
