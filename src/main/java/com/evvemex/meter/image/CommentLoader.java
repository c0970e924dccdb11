/*
 * Runs on its own thread: it fetches a comment page at a fixed host, with the path built as
 * select/comment/<commentId>.html, and reports the text to a CommentCallback with request type 2.
 * On HTTP 200 the response lines are joined without separators. A different status or an
 * IOException produces a message starting with "f:".
 */
package com.evvemex.meter.image;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CommentLoader extends Thread {
	String result;
	URL url;
	HttpURLConnection connection;
	int requestType;
	int commentId;
	CommentCallback listener;

	public CommentLoader() {
	}

	public CommentLoader(CommentCallback c, int commentId) {
		this.listener = c;
		this.commentId = commentId;
		this.requestType = 2;
	}

	@Override
	public final void run() {
		StringBuilder sb = new StringBuilder("http://www.server.example:8099/select/");
		sb.append("comment/").append(commentId).append(".html");
		String urlStr = sb.toString();
		try {

			url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
			// A read that blocks longer than 10 seconds throws SocketTimeoutException, which is an
			// IOException and is handled by the catch below.
			connection.setReadTimeout(10 * 1000);
			InputStream is = connection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = "";
			// The builder is replaced here, so it no longer holds the request URL and can collect
			// the body.
			sb = new StringBuilder();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				while (true) {
					line = br.readLine();
					if (line == null)
						break;
					// readLine strips line terminators, so the lines "a" and "b" become "ab".
					sb.append(line);
				}
				result = sb.toString();
			} else {
				result = "f:网络获取数据失败,请检查网络设置";
			}
			br.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:找不到该网页";
		}

		if (connection.getReadTimeout() > 10 * 1000) {
			result = "f:网络连接超时";
			listener.onCommentLoaded(this.requestType, this.result);
		}
		// The listener is called on this worker thread.
		listener.onCommentLoaded(requestType, result);
	}

}
