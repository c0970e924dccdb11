package com.belmetro.system;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The upload step of every capture and album screen: sends the saved picture and answers
 * onResult with the reply, "ok:<standard score 0..1>:<token>" or a text that is not ok (it
 * always has two fields). On an ok reply it also saves the eye, mouth and nose regions of the
 * picture as yan.jpg, zui.jpg and bizi.jpg next to it, for the result screen's cards.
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
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://www.server.example:8089/face/upload?size=" + size)
					.openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			FileInputStream fis = new FileInputStream(path);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = fis.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			fis.close();
			os.close();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			result = br.readLine();
			br.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			result = "f:网络连接失败";
		}
		if (result.startsWith("ok:")) {
			Bitmap picture = BitmapFactory.decodeFile(path);
			String dir = new File(path).getParent();
			// the regions where the server's face template puts the eyes, mouth and nose
			saveRegion(picture, 0.24F, 0.28F, 0.76F, 0.42F, dir + "/yan.jpg");
			saveRegion(picture, 0.34F, 0.56F, 0.66F, 0.70F, dir + "/zui.jpg");
			saveRegion(picture, 0.38F, 0.35F, 0.62F, 0.57F, dir + "/bizi.jpg");
			picture.recycle();
		}
		callback.onResult(result);
	}

	static void saveRegion(Bitmap picture, float left, float top, float right,
			float bottom, String file) {
		int w = picture.getWidth(), h = picture.getHeight();
		Bitmap part = Bitmap.createBitmap(picture, (int) (w * left),
				(int) (h * top), (int) (w * (right - left)),
				(int) (h * (bottom - top)));
		try {
			FileOutputStream fos = new FileOutputStream(file);
			part.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		part.recycle();
	}
}
