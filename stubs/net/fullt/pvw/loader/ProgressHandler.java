// Stands in for the net.fullt.pvw download helper's event handler: FileDownloader hands its events to it on the main thread.
package net.fullt.pvw.loader;

import android.os.Handler;
import android.os.Looper;

public abstract class ProgressHandler extends Handler {
	public ProgressHandler() {
		super(Looper.getMainLooper());
	}

	// done of total bytes are in
	public abstract void onProgress(int total, int done);

	// "ok:" + path of the saved file, or a text that is not ok on failure
	public abstract void onResponse(String result);
}
