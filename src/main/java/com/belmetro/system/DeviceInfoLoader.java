package com.belmetro.system;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads this device's start-up data. The server answers "<jifen>:<ispush>".
 */
public class DeviceInfoLoader {

	/**
	 * Runs on the caller's thread. A failed connection throws; the splash then uses an empty
	 * AnalysisResult.
	 */
	public static AnalysisResult loadDeviceInfo(Context context) throws IOException {
		String deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		HttpURLConnection conn = (HttpURLConnection) new URL(
				"http://www.server.example:8089/device/info?deviceId=" + deviceId)
				.openConnection();
		conn.setReadTimeout(10 * 1000);
		BufferedReader br = new BufferedReader(new InputStreamReader(
				conn.getInputStream(), "UTF-8"));
		String[] s = br.readLine().split(":");
		br.close();
		conn.disconnect();
		AnalysisResult result = new AnalysisResult();
		result.jifen = s[0];
		result.ispush = s[1];
		return result;
	}
}
