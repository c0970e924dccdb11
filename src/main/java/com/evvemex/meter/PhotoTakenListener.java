/*
 * Camera callback that passes each taken picture's bytes, wrapped as the only element of an array,
 * to a new CePhotoSaveTask for the owner.
 */
package com.evvemex.meter;

import android.hardware.Camera;

final class PhotoTakenListener implements Camera.PictureCallback {
	final new_paizhao_ce owner;

	PhotoTakenListener(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	@Override
	public final void onPictureTaken(final byte[] data, final Camera camera) {
		new CePhotoSaveTask(owner).execute(new byte[][] { data });
	}
}
