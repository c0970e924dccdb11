/*
 * Runs on its own thread: it sends one GET to a rating endpoint with tabName=square, the row value
 * and the item id, and sets success when the server answers HTTP 200. No callback is made; success
 * is the only trace of the outcome.
 */
package com.evvemex.meter.image;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RatingSubmitter extends Thread {

	String rowIndex;
	URL url;
	String label;
	int itemId;

	public RatingSubmitter(String tagName, int id, String rowValue) {
		label = tagName;
		itemId = id;
		rowIndex = rowValue;
	}

	String requestUrl;

	boolean success = false;

	@Override
	public final void run() {
		StringBuilder sb = new StringBuilder(
				"http://www.server.example:8089/insert/pingjia.jsp?tabName=square&row=");
		sb.append(rowIndex).append("&id=").append(itemId);
		requestUrl = sb.toString();
		try {
			url = new URL(requestUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setReadTimeout(10 * 1000);
			// getResponseCode sends the request. An IOException skips this check and leaves
			// success false.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				success = true;
			}
			con.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This thread was built without a Runnable, so Thread.run has nothing to call here.
		super.run();
	}
}
