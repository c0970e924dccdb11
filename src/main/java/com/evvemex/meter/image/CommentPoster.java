/*
 * Runs on its own thread: it submits a comment as an HTTP GET whose query carries valueId,
 * userName, tabName=comment and the URL-encoded comment text. It then reports the server's reply
 * to a PostResultCallback with request type 1. An IOException turns the reply into a message
 * starting with "f:".
 */
package com.evvemex.meter.image;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class CommentPoster extends Thread {
	int valueId;
	String content;
	String userName;
	String tabName;
	int requestType = 1;
	PostResultCallback callback;

	URL url;
	HttpURLConnection connection;

	/**
	 * Parameter order is tab, comment text, user name, then id.
	 */
	public CommentPoster(PostResultCallback callback, String tab, String value,
			String user, int id) {
		this.valueId = id;
		this.content = value;
		this.userName = user;
		this.callback = callback;
		this.tabName = tab;

	}

	@Override
	public final void run() {
		StringBuilder builder = new StringBuilder(
				"http://www.server.example:8089/insert/Comment?valueId=");

		builder.append(valueId).append("&userName=").append(userName)
				.append("&tabName=comment");
		StringBuffer sb = new StringBuffer(builder.toString());

		try {
			// Encoding keeps the text intact as one query value; for example, a space becomes "+"
			// and "&" becomes "%26". If the encoding step threw, the value parameter would be
			// missing from the URL.
			sb.append("&value=").append(URLEncoder.encode(content, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		String urlStr = sb.toString();
		String result;
		try {

			url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(10 * 1000);
			InputStream is = connection.getInputStream();
			// Unlike the other loaders, the body is decoded explicitly as UTF-8 instead of with
			// the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String line = "";
			sb = new StringBuffer();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				while (true) {
					line = br.readLine();
					if (line == null) {
						break;
					} else {
						sb.append(line);
					}
				}
			}

			// A non-200 status leaves the builder empty, so the result is an empty string rather
			// than an f: message.
			result = sb.toString();
			br.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:找不到该网页";
		}

		if (connection.getReadTimeout() > 10 * 1000) {
			result = "f:网络连接超时";
			callback.onPosted(requestType, "f:网络连接超时");
		}

		// The callback runs on this worker thread.
		callback.onPosted(requestType, result);
	}
}
