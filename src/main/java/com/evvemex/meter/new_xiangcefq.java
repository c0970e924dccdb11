/*
 * Prepares a picked photo for measurement and scoring. onCreate reads the "picpath" and
 * "pic_xuanze" extras, shows the photo at screen width, shrinks it to at most 600 rows, writes it
 * as a JPEG under a "mianxiang" folder and also compresses it into memory. It then records the
 * file path in the AppStore slot chosen by selectedIndex, starts a PhotoProcessThread and sends
 * message 1. onResult stores an "ok" score and starts a SubmitTask with the photo bytes and device
 * id.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belmetro.system.AppStore;
import com.belmetro.system.PhotoProcessThread;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.ResultCallback;
import com.belmetro.system.SubmitTask;
import com.belmetro.system.ValueCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class new_xiangcefq extends Activity implements ResultCallback, ValueCallback{
	Dialog				progressDialog;
	ImageView			pictureView;
	float				zoomStart=0,zoomEnd=0,zoomStep=0;
	int					counter=0;
	/**
	 * Receives message 1 after setup, 2 once onValue has run and 0 for a result that is not "ok".
	 */
	Handler				resultHandler = new FuqiHandler(this);
	String				picturePath = "",saveDir;
	int					selectedIndex = 0,photoWidth = 0,photoHeight = 0;
	ByteArrayOutputStream			jpegBuffer;
	byte[]								jpegBytes;
	Bitmap								photoBitmap;
	int screenWidth,screenHeight;
	int displayWidth, scaledHeight;
	int bitmapWidth, bitmapHeight;
	String deviceId;
	float score;

	@Override
	public final void onResult(String result) {
		// Expects "ok:<number>", so "ok:87.5" stores 87.5; a missing or non-numeric number throws
		// to the caller, and any other first part sends message 0.
		String [] strings = result.split(":");
		if(strings[0].equals("ok")) {
			score = Float.valueOf(strings[1]);
			// selectedIndex 0 stores the score in AppStore.firstScore, and any other index stores it in
			// AppStore.secondScore. The same split decides AppStore.firstPhotoPath /
			// AppStore.secondPhotoPath below.
			if(selectedIndex == 0) {
				AppStore.firstScore = score;
			} else {
				AppStore.secondScore = score;
			}
			new SubmitTask(this, jpegBytes, deviceId).start();
		} else {
			resultHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public final void onValue(String value) {
		Log.v("从自身callbackok", "wait");
		// Values of 20 characters or fewer count as no result and clear AppStore.measurement. Message 2 is
		// sent in both cases.
		if(value.length() > 20) {
			// Passes the shrunken photo's size, which is the size of the image written to disk,
			// with the screen height and slot.
			FaceMeasure.extractFaceDistances(value, photoWidth, photoHeight, screenHeight, selectedIndex);
			resultHandler.sendEmptyMessage(2);
		} else {
			AppStore.measurement = null;
			resultHandler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.new_xiangceguodu);

		pictureView = (ImageView)findViewById(R.id.new_xiangce_pic);
		Intent intent = getIntent();
		picturePath = intent.getStringExtra("picpath");
		selectedIndex = intent.getIntExtra("pic_xuanze", 0);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telManager.getDeviceId();
		try {
			BitmapFactory.Options options=new BitmapFactory.Options();
			// RGB_565 uses two bytes per pixel instead of four and keeps no alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565; 
			photoBitmap = BitmapFactory.decodeFile(picturePath, options);
			bitmapWidth = photoBitmap.getWidth();
			bitmapHeight = photoBitmap.getHeight();
			displayWidth = screenWidth;
			// Keeps the aspect ratio at full screen width; a 3000x4000 photo on a 1080-wide screen
			// shows as 1080x1440.
			scaledHeight = displayWidth * bitmapHeight / bitmapWidth;
			pictureView.setImageDrawable(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(photoBitmap, displayWidth, scaledHeight, true)));
	        // Taller photos are cut to exactly 600 rows with an even width: 3000x4000 gives
	        // 3000*600/4000 = 450, while 1002x1600 gives 375, trimmed to 374; photos up to 600
	        // rows keep their size.
	        if(photoBitmap.getHeight() > 600) {
	    		int newWidth = photoBitmap.getWidth() * 600 / photoBitmap.getHeight();
	    		if(newWidth % 2 != 0) {
	    			newWidth -= 1;
	    		}
	    		photoBitmap = Bitmap.createScaledBitmap(photoBitmap, newWidth, 600, false);
	        }
			String sdState = Environment.getExternalStorageState();
			if(sdState.equals(Environment.MEDIA_MOUNTED)) { 
				saveDir = Environment.getExternalStorageDirectory() + "/mianxiang/";
			} else {
				saveDir = getFilesDir() + "/mianxiang/";
			}
			//判断文件目录是否存在
			try {
				File file = new File(saveDir);
				// A failed mkdirs only returns false; the problem then surfaces when the file
				// stream opens below.
				if(!file.isDirectory()){
					file.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			jpegBuffer = new ByteArrayOutputStream();
			String imagefileName = "";
			SimpleDateFormat dateformat=new SimpleDateFormat("yyyyMMddHHmmss"); 
			// The name has one-second resolution, and an existing file with that name is deleted
			// before writing.
			imagefileName = dateformat.format(new Date(System.currentTimeMillis()));
	        File file = new File(saveDir, imagefileName + ".jpg");        
	        if(file.exists()) {
	            file.delete();
	        }
	        // From here picturePath names the shrunken copy, not the picked original, and that
	        // copy is what AppStore and PhotoProcessThread receive.
	        picturePath = file.getPath();
	        Log.v("picpath", picturePath);
	        photoWidth = photoBitmap.getWidth();
	        photoHeight = photoBitmap.getHeight();
	        BufferedOutputStream bos = null;
	        try {
				bos = new BufferedOutputStream(new FileOutputStream(file.getPath()));
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// No photo was saved, so this screen ends as a failed decode does below.
				this.finish();
				return;
			} finally {
				// close can throw IOException, which reaches the outer catch and finishes the
				// activity.
				if (bos != null)
					bos.close();
			}
	        // Compresses the same shrunken bitmap again, with the same format and quality, into
	        // memory for SubmitTask.
	        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpegBuffer);
			jpegBytes = jpegBuffer.toByteArray();
			try {
				jpegBuffer.close();
				jpegBuffer = null;
			} catch (IOException e) {
			}
			if(selectedIndex == 0) {
				AppStore.firstPhotoPath = picturePath;
			} else {
				AppStore.secondPhotoPath = picturePath;
			}
			new PhotoProcessThread(this, picturePath, screenWidth).start();
			resultHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			// A null path, an undecodable picture or a failed write all end here.
			this.finish();
	    }
	}

	@Override
	protected void onDestroy() {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		if(jpegBytes != null) {
			jpegBytes = null;
		}
		if(photoBitmap != null) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
