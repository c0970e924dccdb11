/*
 * Runs on its own thread: it downloads imageUrl with HttpURLConnection, decodes the bytes with
 * BitmapFactory and passes the bitmap to the callback with request type 1. On IOException the
 * callback gets null instead.
 */
package com.evvemex.meter.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapLoader extends Thread {
	BitmapCallback callback;
	URL url;
	String imageUrl;
	int requestType;

	public BitmapLoader(String imgUrl, BitmapCallback c) {
		imageUrl = imgUrl;
		callback = c;
		requestType = 1;
	}

	@Override
	public final void run() {
		try {
			url = new URL(imageUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			InputStream is = con.getInputStream();
			// decodeStream returns null for undecodable data, which reaches the callback the same
			// way as a failure.
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			con.disconnect();
			// The callback runs on this worker thread, not the UI thread.
			callback.onBitmapLoaded(bmp, requestType);
		} catch (IOException e) {
			callback.onBitmapLoaded(null, requestType);
			e.printStackTrace();
		}

	}
}
