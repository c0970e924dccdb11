package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.IOException;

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
		String result;
		try {
			result = ServerText.read("/text/personality?token=" + token, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.onError("f:网络连接失败");
			return;
		}
		listener.onSuccess(result);
	}
}
