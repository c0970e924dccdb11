/*
 * Replaces a SurfaceView's holder with one that draws into an in-memory bitmap, and on attach
 * posts surfaceCreated then surfaceChanged to each registered callback on the main looper. The
 * bitmap is made on the first lockCanvas and reused, so frame() gives whatever was last drawn, or
 * null before any draw.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part (test side): a SurfaceView whose holder draws into a bitmap and which calls
 * surfaceCreated and surfaceChanged when it is attached, as a window does on a phone.
 */
@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {

	@RealObject SurfaceView view;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		new Handler(Looper.getMainLooper()).post(() -> {
			// Iterating over a copy lets a callback add or remove callbacks during the loop
			// without a ConcurrentModificationException.
			for (SurfaceHolder.Callback c : new ArrayList<>(holder.callbacks)) {
				c.surfaceCreated(holder);
				// The format is whatever setFormat last stored, 0 if never set.
				c.surfaceChanged(holder, holder.format, holder.width(), holder.height());
			}
		});
	}

	/** The last frame drawn on this view. */
	public Bitmap frame() {
		return holder.bitmap;
	}

	class Holder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<>();
		int format;
		Bitmap bitmap;

		int width() {
			// A view not yet laid out reports width 0, so the size falls back to 480x800.
			return view.getWidth() > 0 ? view.getWidth() : 480;
		}

		int height() {
			return view.getHeight() > 0 ? view.getHeight() : 800;
		}

		@Override public void addCallback(Callback callback) { callbacks.add(callback); }
		@Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int f) { format = f; }
		@Override public void setKeepScreenOn(boolean screenOn) { }

		@Override
		public synchronized Canvas lockCanvas() {
			if (bitmap == null) {
				// The bitmap keeps the size of the first lock; a view unsized then gets 480x800
				// for good, even after layout.
				bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(bitmap);
		}

		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		/**
		 * Drawing already landed in the bitmap, so posting needs no work.
		 */
		@Override public void unlockCanvasAndPost(Canvas canvas) { }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, width(), height()); }
		@Override public Surface getSurface() { return null; }
	}
}
