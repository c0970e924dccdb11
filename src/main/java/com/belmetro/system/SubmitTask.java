package com.belmetro.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the picture to the own landmark engine and answers onValue with its JSON (arrays lian,
 * zuoMei, youMei, zuoYan, youYan, biziLunkuo, zui of {x,y} in pixels), or a short failure text.
 */
public class SubmitTask extends Thread {
	ValueCallback callback;
	byte[] jpeg;
	String deviceId;

	public SubmitTask(ValueCallback callback, byte[] jpeg, String deviceId) {
		this.callback = callback;
		this.jpeg = jpeg;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		String result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://www.server.example:8089/face/landmark?deviceId="
							+ deviceId).openConnection();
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
		callback.onValue(result);
	}
}
