package com.belmetro.system;

import com.evvemex.meter.MeterListener;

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
	String route = "/text/reading";

	public AdviceThread(MeterListener listener, String score, String gender,
			String type) {
		this.listener = listener;
		this.score = score;
		this.gender = gender;
		this.type = type;
	}

	@Override
	public void run() {
		ServerText.answer(listener, route + "?score=" + score
				+ "&gender=" + gender + "&type=" + type);
	}
}
