package com.belmetro.system;

import com.evvemex.meter.MeterListener;

/**
 * Asks for the daily reading and answers onSuccess with "title:事业:财运:爱情:健康"; a failed
 * connection answers onError. The same request as AdviceThread's, to the daily texts.
 */
public class ScoreTask extends AdviceThread {

	public ScoreTask(MeterListener listener, String score, String gender,
			String type) {
		super(listener, score, gender, type);
		route = "/text/daily";
	}
}
