package host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's part (test side): the phone's camera, whose takePicture hands over the JPEG that the
 * test or the start command chose (Host.picture).
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

	@RealObject Camera camera;

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		final byte[] data = Host.picture;
		new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(data, camera));
	}
}
