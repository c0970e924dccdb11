/*
 * Lets the user act on the photos whose paths AppStore holds: retake one in new_paizhao_fuqi, pick
 * one from the gallery, open the scan animation, or run an online match. The match is a chain of
 * callbacks. A tap encodes the first photo into photoStream and starts AnalysisTask. onText reads
 * a gender from the reply and sends the same bytes to SubmitTask. onValue turns a reply into face
 * distances and starts RequestThread, and onError ends the chain by storing the match. Progress
 * and results reach FuqiPicHandler as empty messages with codes 0 to 3. photoStream, photoWidth
 * and photoHeight are set by the tap, so the callbacks make sense only after it.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmetro.system.AnalysisResult;
import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.RequestThread;
import com.belmetro.system.SubmitTask;
import com.belmetro.system.TextCallback;
import com.belmetro.system.ValueCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.json.JSONObject;

/**
 * Passes itself to AnalysisTask, SubmitTask and RequestThread, which report back through the
 * listener and callback methods below.
 */
public class new_fuqi_pic extends Activity implements OnClickListener,
		MeterListener, TextCallback, ValueCallback {
	/**
	 * Display size in pixels, read in onCreate; it sizes the photo panel and is passed to
	 * FaceMeasure and RequestThread.
	 */
	int screenWidth, screenHeight;

	SoundPool soundPool, expertSoundPool;
	int clickSoundId, expertSoundId;
	/**
	 * Read from TelephonyManager in onCreate and sent with each AnalysisTask and SubmitTask
	 * started here.
	 */
	String deviceId;

	/**
	 * Path of the last gallery pick written to disk; stays empty until onActivityResult finishes a
	 * copy.
	 */
	String picPath = "";

	ImageButton paizhaoButton, xiangceButton, fenxiButton, mingxingButton;

	android.widget.RelativeLayout.LayoutParams layoutParams;

	LinearLayout rlLayout, infoLayout;
	ImageView myImageView, heiImageView;

	/**
	 * Pixel size of the first photo, recorded on the match tap and read by onValue.
	 */
	int photoWidth, photoHeight;

	Dialog progressDialog;

	/**
	 * Gets code 1 when a match starts, 3 after a gallery pick is saved, 2 on a match and 0 on
	 * failure.
	 */
	Handler handler = new FuqiPicHandler(this);

	@Override
	public void onClick(View v) {
		// The four ids are distinct, so at most one branch runs per tap.
		if (v.getId() == R.id.new_fuqi_btn_paizhao) {
			Intent intent = new Intent(this, new_paizhao_fuqi.class);
			intent.putExtra("pic_xuanze", 1);
			startActivity(intent);
			// Closes this screen instead of waiting for a result from the camera screen.
			finish();
		}
		if (v.getId() == R.id.new_fuqi_btn_xiangce) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 1; onActivityResult checks only the result code and the data, not this
			// code.
			startActivityForResult(intent, 1);
		}
		if (v.getId() == R.id.new_fuqi_btn_fenxi) {	
			Intent intent = new Intent(this, new_fuqi_saomiao.class);
			startActivity(intent);
			finish();
		}
		if (v.getId() == R.id.new_fuqi_btn_mingxing) {
			handler.sendEmptyMessage(1);
			// nextInt(50) gives 0 to 49, so the tag starts with a year from 1960 to 2009; for
			// example 23 gives "1983_1_1".
			Random rand=new Random();int randint=rand.nextInt(50);
			String tags =String.valueOf(randint+1960)+"_1_1";
			Bitmap resizeBitmap = BitmapFactory.decodeFile(AppStore.firstPhotoPath);
			photoWidth = resizeBitmap.getWidth();
			photoHeight = resizeBitmap.getHeight();
			try {
				// Quality 100 JPEG. onText later sends this same buffer to SubmitTask, emptied
				// first so that a second tap sends one picture.
				photoStream.reset();
				resizeBitmap.compress(
						Bitmap.CompressFormat.JPEG, 100, photoStream);
				System.out.println("bytearray0=" + photoStream.size());
				// toByteArray returns a copy, so a later reset of photoStream does not change what
				// this task sends.
				new AnalysisTask(this, photoStream.toByteArray(), deviceId,
						"0", tags).start();
			} catch (Exception e) {
			}

			// Reached even when encoding throws, because that exception is swallowed above.
			resizeBitmap.recycle();
		}
	}
	
	/**
	 * Holds the JPEG of the first photo from the last match tap; onText sends it again, so onText
	 * must follow that tap.
	 */
	ByteArrayOutputStream photoStream = new ByteArrayOutputStream();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		expertSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		clickSoundId = soundPool.load(this, R.raw.r010, 1);
		expertSoundId = expertSoundPool.load(this, R.raw.btn_expert, 1);

		TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = phoneManager.getDeviceId();

		setContentView(R.layout.new_fuqi_pic);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.new_fuqi_pic_ll);
		// Sizes come from a 720 x 1280 design: on 1080 x 1920 the panel is 960 x 750 with a 397 px
		// top margin (1920 * 265 / 1280 = 397.5, truncated). Multiplying before dividing keeps
		// integer math from cutting the ratio to zero.
		layoutParams = new android.widget.RelativeLayout.LayoutParams(screenWidth * 640 / 720,
				screenHeight * 500 / 1280);
		layoutParams.setMargins(0, screenHeight * 265 / 1280, 0, 0);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		linearLayout.setLayoutParams(layoutParams);

		rlLayout = (LinearLayout) findViewById(R.id.new_fuqi_pic_ll_rl_ll);
		infoLayout = (LinearLayout) findViewById(R.id.new_fuqi_pic_info_ll);

		paizhaoButton = (ImageButton) findViewById(R.id.new_fuqi_btn_paizhao);
		paizhaoButton.setOnClickListener(this);
		xiangceButton = (ImageButton) findViewById(R.id.new_fuqi_btn_xiangce);
		xiangceButton.setOnClickListener(this);
		fenxiButton = (ImageButton) findViewById(R.id.new_fuqi_btn_fenxi);
		fenxiButton.setOnClickListener(this);
		mingxingButton = (ImageButton) findViewById(R.id.new_fuqi_btn_mingxing);
		mingxingButton.setOnClickListener(this);

		myImageView = (ImageView) findViewById(R.id.new_fuqi_pic_myimg);
		heiImageView = (ImageView) findViewById(R.id.new_fuqi_pic_heimg);

		// The first photo is shown whatever the second path holds.
		myImageView.setImageBitmap(BitmapFactory.decodeFile(AppStore.firstPhotoPath));
		// With a non-empty AppStore.secondPhotoPath the second image is shown and both info panels
		// are hidden.
		// Otherwise only the scan button is hidden.
		if(!AppStore.secondPhotoPath.equals(""))
		{
		heiImageView.setImageBitmap(BitmapFactory.decodeFile(AppStore.secondPhotoPath));
		rlLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		}
		else
		{
			fenxiButton.setVisibility(View.GONE);
		}
	}

	// 相册选图返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or missing data does nothing. If copying throws, message 3 is not sent.
		if (resultCode == RESULT_OK && data != null) {
			try {
				Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
				String filePath;
				// Loads the whole picked image into memory before writing it out.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), selectedImage);
				String path = android.os.Environment
						.getExternalStorageDirectory()
						+ "/mianxiang/";
				try {
					// Directory errors are only printed; if the folder is still missing, opening
					// the file below throws and the outer catch returns.
					File _imgPath = new File(path);
					if (!_imgPath.isDirectory()) {
						_imgPath.mkdirs();
					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}
				// The name is fixed, so each pick replaces the one before.
				File img = new File(path, "xiangce.jpg");
				if (img.exists()) {
					img.delete();
				}
				BufferedOutputStream bos;
				bos = new BufferedOutputStream(new FileOutputStream(
						img.getPath()));
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
				} finally {
					// Closing in finally frees the file handle even when compress or flush throws.
					bos.close();
				}
				bitmap.recycle();
				filePath = img.getPath();
				// picPath changes only after the file is fully written.
				picPath = filePath;

			} catch (Exception e) {
				return;
			}
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing so it does not outlive the window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		soundPool.release();
		expertSoundPool.release();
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
	@Override
	public final void onResult(AnalysisResult result) {

	}

	@Override
	public final void onError(String errStr) {
		// Any string starting with "ok" counts as success and is stored whole in AppStore.starMatch.
		// Everything else sends code 0.
		if (errStr.startsWith("ok")) {
			AppStore.starMatch = errStr;
			// The scan screens check this flag on their fourth frame before they open the result
			// screen.
			AppStore.resultStatus = "ok";
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public final void onSuccess(String success) {

	}

	@Override
	public final void onText(String text) {
		// Stays "2" when the reply has 20 characters or fewer, is not valid JSON or has no gender
		// key; "male" then maps to "1" and "female" to "0".
		String gender = "2";
		if (text.length() > 20) {
			try {
				JSONObject jsonObject = new JSONObject(text);
				gender = jsonObject.getString("gender");
			} catch (Exception e) {
				
			}
		}

		if (gender.equals("male")) {
			AppStore.genderCode = "1";
		} else if (gender.equals("female")) {
			AppStore.genderCode = "0";
		} else {
			AppStore.genderCode = "2";
		}

		// Sends the same JPEG that went to AnalysisTask on the last tap; without a tap the buffer
		// is empty.
		new SubmitTask(new_fuqi_pic.this,  photoStream.toByteArray(), deviceId)
				.start();
	}

	@Override
	public final void onValue(String text) {
		// A reply of 20 characters or fewer counts as failure and sends code 0.
		if (text.length() > 20) {
			FaceMeasure.extractFaceDistances(text, photoWidth, photoHeight,
					screenWidth, 0);
			new RequestThread(this, photoWidth, photoHeight, screenWidth)
					.start();
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
