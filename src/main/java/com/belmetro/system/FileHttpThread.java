/*
 * Downloads one file on a worker thread into a mianxiang folder. run picks and creates the folder,
 * names the file after the last URL segment, and skips the network when that file already exists;
 * otherwise it streams the HTTP body to disk. It then stores the outcome in result and passes it
 * to the listener.
 */
package com.belmetro.system;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvemex.meter.MeterListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads one URL into the mianxiang folder and reports through MeterListener.onError. The
 * result is "ok:" plus the local path, "fail:" or "f:".
 */
public class FileHttpThread extends Thread {

		/**
		 * The only constructor overwrites this with its argument.
		 */
		String urls = "http://files.example:8089/yc/1.png";
		String httpUrl;
		/**
		 * Null until run reaches its final line.
		 */
		String result;
		ProgressBar pb;
		TextView tv;
		int fileSize;
		int downLoadFileSize;
		ArrayList<HashMap<String, Object>> list;
		MeterListener callback;

		public FileHttpThread(MeterListener listener, String s) {
			callback = listener;
			urls = s;
		}

		public String getResult() {
			return result;
		}

		public void run() {
			File newfolder = null;
			String newfoldername;
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
					System.out.println("找到sd卡了");
					// Ends with a slash because the file name is appended by plain string
					// concatenation.
					newfoldername = Environment.getExternalStorageDirectory() + "/mianxiang/";
				} else {
					// Without mounted external storage, files go under the app's own files folder
					// instead; the listener is the screen that started the download.
					newfoldername = ((Context) callback).getFilesDir() + "/mianxiang/";
			}// 判断是否挂载了SD卡
			try {
				newfolder = new File(newfoldername);
				// A failed mkdirs goes unnoticed here; opening the output file below then throws,
				// giving the f: read-failure result.
				if (!newfolder.isDirectory()) {
					if (newfolder.mkdirs())
						System.out.println("创建文件家成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}// 创建文件夹结束
			try {
				httpUrl = urls;
				String[] tempf = httpUrl.split("/");
				File checkf = new File(newfolder, tempf[tempf.length - 1]);

				if (!checkf.exists()) {
					URL url = new URL(httpUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Any other status, such as a redirect or 404, yields the fail: result without
					// creating the file.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream inStream = conn.getInputStream();
						fileSize = conn.getContentLength(); // 根据响应获取文件大小
						FileOutputStream fs = new FileOutputStream(newfoldername
								+ tempf[tempf.length - 1]);
						byte[] buffer = new byte[1204];
						int byteread = 0;
						int bytesum = 0;
						try {
							while ((byteread = inStream.read(buffer)) != -1) {
								bytesum += byteread; // 已读取的字节数
								fs.write(buffer, 0, byteread);
								
							}
							fs.flush();
						} catch (IOException e) {
							// A part file would pass as downloaded on the next call.
							checkf.delete();
							// Rethrown so the outer handler sets the f: read-failure result.
							throw e;
						} finally {
							fs.close();
							inStream.close();
							conn.disconnect();
						}
						result ="ok:"+ newfoldername+ tempf[tempf.length - 1];
					} else {
						result = "fail:没有找到文件";
					}

				} else {
					 result="ok:"+ newfoldername+ tempf[tempf.length - 1];
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				System.out.println("MalformedURLException");
				result = "f:URL异常，请联系开发人员";
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("IOException");
				result = "f:数据读取失败，请升级版本或者稍后再试！";
			}
			// Runs on this worker thread for success and failure alike, so the listener must move
			// any UI work to the main thread.
			callback.onError(result);
		}

		/**
		 * Created in a field initializer, so it binds to the looper of the thread that constructs
		 * this object.
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					// No break: case 0 sets the maximum, then falls into the progress update.
					case 0:
						pb.setMax(fileSize);
					case 1:
						pb.setProgress(downLoadFileSize);
						// Example: 512 of 2048 bytes gives 25%.
						int result = downLoadFileSize * 100 / fileSize;
						tv.setText(result + "%");
						break;
					case -1:
						String error = msg.getData().getString("error");
						break;
					}
				}
				super.handleMessage(msg);
			}

		};

		/**
		 * Holds the whole stream in memory and closes the input stream before returning the bytes.
		 */
		public static byte[] readInputStream(InputStream inStream) throws Exception {
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
			outSteam.close();
			inStream.close();
			return outSteam.toByteArray();
		}

	}
