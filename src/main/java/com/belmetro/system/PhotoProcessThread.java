package com.belmetro.system;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The upload step of every capture and album screen: sends the saved picture and answers
 * onResult with the reply, "ok:<standard score 0..1>:<token>" or a text that is not ok (it
 * always has two fields).
 */
public class PhotoProcessThread extends Thread {
	ResultCallback callback;
	String path;
	/** The screen's short side ("moju"). */
	int size;

	public PhotoProcessThread(ResultCallback callback, String path, int size) {
		this.callback = callback;
		this.path = path;
		this.size = size;
	}

	@Override
	public void run() {
		String result;
		try {
			RandomAccessFile file = new RandomAccessFile(path, "r");
			byte[] picture = new byte[(int) file.length()];
			file.readFully(picture);
			file.close();
			result = ServerText.read("/face/upload?size=" + size, picture);
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:网络连接失败";
		}
		callback.onResult(result);
	}
}
