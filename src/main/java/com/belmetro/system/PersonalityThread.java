package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks for the face reading of an upload token (when no landmarks were had) and answers
 * onSuccess with "verse:personality:luck:picture code:extra"; a failed connection answers onError.
 */
public class PersonalityThread extends Thread {
	MeterListener listener;
	String token;

	public PersonalityThread(MeterListener listener, String token) {
		this.listener = listener;
		this.token = token;
	}

	@Override
	public void run() {
		String result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://www.server.example:8089/text/personality?token=" + token).openConnection();
			conn.setReadTimeout(10 * 1000);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			result = br.readLine();
			br.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			listener.onError("f:网络连接失败");
			return;
		}
		listener.onSuccess(result);
	}
}
