package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.IOException;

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
			result = ServerText.read("/text/birthday?date=" + date, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.onError("f:网络连接失败");
			return;
		}
		listener.onSuccess(result);
	}
}
