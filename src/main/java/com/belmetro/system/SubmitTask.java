package com.belmetro.system;

import java.io.IOException;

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
			result = ServerText.read("/face/landmark?deviceId=" + deviceId, jpeg);
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:网络连接失败";
		}
		callback.onValue(result);
	}
}
