package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the app's server: the first line of its reply. With a body it is a POST of
 * those bytes.
 */
final class ServerText {

	static final String BASE = "http://www.server.example:8089";

	static String read(String path, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE + path).openConnection();
		conn.setReadTimeout(10 * 1000);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(
				conn.getInputStream(), "UTF-8"));
		String result = br.readLine();
		br.close();
		conn.disconnect();
		return result;
	}

	/** Answers the listener with the reply to a GET; a failed connection answers onError. */
	static void answer(MeterListener listener, String path) {
		String result;
		try {
			result = read(path, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.onError("f:网络连接失败");
			return;
		}
		listener.onSuccess(result);
	}
}
