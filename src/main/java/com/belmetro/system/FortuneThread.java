package com.belmetro.system;

import com.evvemex.meter.MeterListener;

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
		ServerText.answer(listener, "/text/birthday?date=" + date);
	}
}
