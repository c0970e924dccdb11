package com.belmetro.system;

import com.evvemex.meter.MeterListener;

/**
 * Asks for the face reading of an upload token (when no landmarks were had) and answers
 * onSuccess with "verse:personality:luck:picture code:extra"; a failed connection answers onError.
 */
public class PersonalityThread extends Thread {
	MeterListener listener;
	String token;

	public PersonalityThread(MeterListener listener, String token) {
		this.listener = listener;
		this.token = token;
	}

	@Override
	public void run() {
		ServerText.answer(listener, "/text/personality?token=" + token);
	}
}
