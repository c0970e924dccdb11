package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.IOException;

/**
 * Asks for the daily reading and answers onSuccess with "title:事业:财运:爱情:健康"; a failed
 * connection answers onError.
 */
public class ScoreTask extends Thread {
	MeterListener listener;
	String score;
	String gender;
	/** "j" or "k". */
	String type;

	public ScoreTask(MeterListener listener, String score, String gender,
			String type) {
		this.listener = listener;
		this.score = score;
		this.gender = gender;
		this.type = type;
	}

	@Override
	public void run() {
		String result;
		try {
			result = ServerText.read("/text/daily?score=" + score
					+ "&gender=" + gender + "&type=" + type, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.onError("f:网络连接失败");
			return;
		}
		listener.onSuccess(result);
	}
}
