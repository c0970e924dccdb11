package com.belmetro.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the picture for named landmarks and answers onText with
 * {"gender":..,"landmark":{name:{x,y} in percent}}, or a short failure text.
 */
public class AnalysisTask extends Thread {
	TextCallback callback;
	byte[] jpeg;
	String deviceId;
	String p;
	/** "<year>_1_1", a birth date. */
	String q;

	public AnalysisTask(TextCallback callback, byte[] jpeg, String deviceId,
			String p, String q) {
		this.callback = callback;
		this.jpeg = jpeg;
		this.deviceId = deviceId;
		this.p = p;
		this.q = q;
	}

	@Override
	public void run() {
		String result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://www.server.example:8089/face/detect?deviceId="
							+ deviceId + "&p=" + p + "&q=" + q).openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			os.write(jpeg);
			os.close();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			result = br.readLine();
			br.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:网络连接失败";
		}
		callback.onText(result);
	}
}
