package com.belmetro.system;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;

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
		String[] s = ServerText.read("/device/info?deviceId=" + deviceId, null).split(":");
		AnalysisResult result = new AnalysisResult();
		result.jifen = s[0];
		result.ispush = s[1];
		return result;
	}
}
