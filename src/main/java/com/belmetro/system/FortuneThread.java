package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks for the birthday reading of a date (yyyyMMdd) and answers onSuccess with seven or more
 * "|" fields; a failed connection answers onError.
 */
public class FortuneThread extends Thread {
	MeterListener listener;
	String date;

	public FortuneThread(MeterListener listener, String date) {
		this.listener = listener;
		this.date = date;
	}

	@Override
	public void run() {
		String result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://www.server.example:8089/text/birthday?date=" + date).openConnection();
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
