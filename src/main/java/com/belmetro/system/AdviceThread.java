package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks for the face reading text and answers onSuccess with
 * "verse:personality:luck:picture code:extra"; a failed connection answers onError.
 */
public class AdviceThread extends Thread {
	MeterListener listener;
	String score;
	String gender;
	/** "j" or "k". */
	String type;

	public AdviceThread(MeterListener listener, String score, String gender,
			String type) {
		this.listener = listener;
		this.score = score;
		this.gender = gender;
		this.type = type;
	}

	@Override
	public void run() {
		String result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://www.server.example:8089/text/reading?score=" + score
							+ "&gender=" + gender + "&type=" + type).openConnection();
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
