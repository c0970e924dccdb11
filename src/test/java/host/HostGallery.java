package host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part (test side): the gallery's picture behind a picked Uri. Robolectric's own
 * MediaStore.Images.Media.getBitmap gives a blank 100x100 bitmap; a phone decodes the picture.
 */
@Implements(MediaStore.Images.Media.class)
public class HostGallery {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
		try (InputStream in = cr.openInputStream(url)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
