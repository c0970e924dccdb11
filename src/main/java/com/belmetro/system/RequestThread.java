package com.belmetro.system;

import com.evvemex.meter.MeterListener;

import java.io.IOException;

/**
 * Celebrity match: sends the distances FaceMeasure left in AppStore.firstDistances and answers
 * onError with "ok,<total>,<a>,<b>,<c>,<d>,<picture url>,<name>", or with a text that is not ok.
 */
public class RequestThread extends Thread {
	MeterListener listener;
	int width;
	int height;
	int screenWidth;

	public RequestThread(MeterListener listener, int width, int height,
			int screenWidth) {
		this.listener = listener;
		this.width = width;
		this.height = height;
		this.screenWidth = screenWidth;
	}

	@Override
	public void run() {
		FaceDistances d = AppStore.firstDistances;
		String result;
		try {
			result = ServerText.read("/star/match?w=" + width + "&h=" + height
					+ "&sw=" + screenWidth + "&eye=" + d.eyeDistance + "&d1=" + d.distance1
					+ "&d2=" + d.distance2 + "&d3=" + d.distance3 + "&d4=" + d.distance4
					+ "&d5=" + d.distance5 + "&d6=" + d.distance6 + "&d7=" + d.distance7
					+ "&d8=" + d.distance8 + "&d9=" + d.distance9 + "&d10=" + d.distance10
					+ "&d11=" + d.distance11 + "&d12=" + d.distance12, null);
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:网络连接失败";
		}
		listener.onError(result);
	}
}
