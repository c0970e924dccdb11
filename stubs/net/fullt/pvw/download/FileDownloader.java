// Stands in for the net.fullt.pvw download helper: downloads a URL into a folder under its last path segment.
package net.fullt.pvw.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.fullt.pvw.loader.ProgressHandler;

public class FileDownloader extends Thread {
	private final ProgressHandler handler;
	private final String url;
	private final String dir;

	public FileDownloader(ProgressHandler handler, String url, String dir) {
		this.handler = handler;
		this.url = url;
		this.dir = dir;
	}

	@Override
	public void run() {
		String result;
		try {
			File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			final int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				final int soFar = done;
				handler.post(new Runnable() {
					public void run() {
						handler.onProgress(total, soFar);
					}
				});
			}
			out.close();
			in.close();
			result = "ok:" + file.getPath();
		} catch (Exception e) {
			result = "error:" + e;
		}
		final String response = result;
		handler.post(new Runnable() {
			public void run() {
				handler.onResponse(response);
			}
		});
	}
}
