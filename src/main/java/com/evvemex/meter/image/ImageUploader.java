/*
 * Runs on its own thread: it uploads a local image file as a POST whose body is the file's raw
 * bytes. The query carries the score, product name, product source, user name, tabName=square and
 * the URL-encoded share text, all copied from a ProductInfo. The static lastPath, shared by every
 * instance, skips a path equal to the one last attempted and is cleared when the upload throws.
 * onUploaded with request type 3 is called after a skipped, successful or exception-caught attempt
 * alike, so the callback cannot tell these outcomes apart.
 */
package com.evvemex.meter.image;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ImageUploader extends Thread {
	int requestType;
	UploadCallback callback;
	String filePath;
	String userName;
	int productSrc;
	static String lastPath = "";
	double score;
	String shareValue;
	String productName;

	/**
	 * All values are copied at construction, so later changes to the ProductInfo do not affect
	 * this upload.
	 */
	public ImageUploader(UploadCallback callback, String path, ProductInfo productInfo) {
		this.filePath = path;
		this.callback = callback;
		this.requestType = 3;
		this.productSrc = productInfo.getProductSrc();
		this.userName = productInfo.getUserName();
		this.shareValue = productInfo.getShareValue();
		this.score = productInfo.getScore();
		this.productName = productInfo.getProductName();
	}

	@Override
	public final void run() {
		// The same file is not uploaded twice in a row; a failed upload may be retried
		if (!lastPath.equals(filePath)) {
			// lastPath is recorded before the upload starts, so a later run with the same path is
			// skipped even while this upload is still in progress.
			lastPath = filePath;
			StringBuilder builder = new StringBuilder(
					"http://www.server.example:8089/insert/HavaImage?score=");

			builder.append(score)
					.append("&productName=")
					.append(productName).append("&productSrc=")
					.append(productSrc).append("&userName=").append(userName)
					.append("&tabName=square");
			StringBuffer sb = new StringBuffer(builder.toString());

			try {
				sb.append("&shareValue=").append(
						URLEncoder.encode(shareValue, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String urlStr = sb.toString();

			HttpURLConnection connec = null;
			try {

				URL urlServer = new URL(urlStr);

				connec = (HttpURLConnection) urlServer.openConnection();

				connec.setDoInput(true);
				// setDoOutput(true) is required before getOutputStream can supply a request body.
				connec.setDoOutput(true);
				connec.setUseCaches(false);
				connec.setRequestMethod("POST");

				DataOutputStream dos;

				dos = new DataOutputStream(connec.getOutputStream());

				File file = new File(filePath);
				FileInputStream fis = new FileInputStream(file);
				try {
					// Copies in 1024-byte chunks; for example, a 2500-byte file is written as
					// 1024, 1024 and 452 bytes.
					byte[] buffer = new byte[1024];
					int len = 0;
					while (-1 != (len = fis.read(buffer))) {
						dos.write(buffer, 0, len);
					}
				} finally {
					// Closing in finally releases the file even when a write to the connection
					// fails.
					fis.close();
				}
				dos.flush();

				// Reading the response is what completes the exchange. Each byte is appended as a
				// single char, so only ASCII replies read correctly.
				InputStream input = connec.getInputStream();
				StringBuffer sb1 = new StringBuffer();
				int ss;
				while ((ss = input.read()) != -1) {
					sb1.append((char) ss);
				}

				input.close();
				dos.close();

			} catch (Exception e) {
				e.printStackTrace();
				// Clearing lastPath lets the same file be tried again after a failure.
				lastPath = "";
			} finally {
				// Disconnects whether or not the upload threw.
				if (connec != null)
					connec.disconnect();
			}
		}

		callback.onUploaded(requestType);
	}
}
