package com.belmetro.system;

import java.io.IOException;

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
	String birthDate;

	public AnalysisTask(TextCallback callback, byte[] jpeg, String deviceId,
			String p, String birthDate) {
		this.callback = callback;
		this.jpeg = jpeg;
		this.deviceId = deviceId;
		this.p = p;
		this.birthDate = birthDate;
	}

	@Override
	public void run() {
		String result;
		try {
			result = ServerText.read("/face/detect?deviceId=" + deviceId + "&p=" + p
					+ "&q=" + birthDate, jpeg);
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:网络连接失败";
		}
		callback.onText(result);
	}
}
