/*
 * Runs on its own thread: it fetches any URL and passes the response lines, joined without
 * separators, to a TextCallback. The id given at construction is passed back with the text, so one
 * callback can tell several requests apart. An IOException produces a message starting with "f:".
 */
package com.evvemex.meter.image;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TextLoader extends Thread {
	String address;
	private int requestId;
	HttpURLConnection connection;
	private TextCallback callback;
	String result;
	private URL url;

	/**
	 * next is not interpreted here; it is passed back unchanged as the callback's second argument.
	 */
	public TextLoader(String urlStr, TextCallback c, int next) {
		this.requestId = next;
		this.callback = c;
		address = urlStr;
	}

	@Override
	public final void run() {
		try {

			url = new URL(address);
			connection = (HttpURLConnection) url.openConnection();
			// A read that blocks past 10 seconds throws SocketTimeoutException, which the catch
			// below handles.
			connection.setReadTimeout(10 * 1000);
			InputStream is = connection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = "";
			StringBuilder sb = new StringBuilder();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				while (true) {
					line = br.readLine();
					if (line == null)
						break;
					sb.append(line);
				}
			} else {
				result = "f:网络获取数据失败,请检查网络设置";
			}
			result = sb.toString();
			br.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:找不到该网页";
		}

		if (connection.getReadTimeout() > 10 * 1000) {
			result = "f:网络连接超时";
			callback.onTextLoaded(result, requestId);
		}
		// The callback runs on this worker thread.
		callback.onTextLoaded(result, requestId);
	}

}
