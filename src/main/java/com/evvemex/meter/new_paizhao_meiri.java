/*
 * Runs a full-screen camera preview that finds a face in each decoded frame and guides the user
 * toward a set distance, then sends a captured photo or a gallery image through upload, landmark
 * measurement and scoring tasks. surfaceCreated opens the camera and surfaceChanged configures it
 * and starts the preview. decodeImage fills imgs, which detectFace reads to draw the guide box on
 * mY and count down kaishi before posting myrunnable. Server replies come back through onResult,
 * onText and onValue, which chain SubmitTask, ScoreTask, AnalysisTask or PersonalityThread and
 * send message 0 to mhandler on failure. baos must hold the photo bytes, and frameWidth and
 * frameHeight must be set, before those callbacks run.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.FaceDetector;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.MeterData;
import com.belmetro.system.PersonalityThread;
import com.belmetro.system.ResultCallback;
import com.belmetro.system.ScoreTask;
import com.belmetro.system.SubmitTask;
import com.belmetro.system.TextCallback;
import com.belmetro.system.ValueCallback;
import com.belmetro.system.myImageView2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class new_paizhao_meiri extends Activity implements
		SurfaceHolder.Callback, View.OnClickListener,ResultCallback,TextCallback,ValueCallback {

	/**
	 * Read from the landmark JSON in onText and copied to AppStore.gender.
	 */
	String gender; // 性别
	/**
	 * Set in onActivityResult; imagePath names the saved JPEG copy of the picked gallery image.
	 */
	String saveDir, imagePath; // 数据的保存路径
	/**
	 * Read by onResult and onValue, so it must be filled before either callback runs.
	 */
	ByteArrayOutputStream baos; // 用于存储相片数据流

	SurfaceHolder sh; // sh = holder
	SurfaceView sv; // sv = surface
	/**
	 * Null whenever no camera is open: cameraOpen opens only when null, and camera_release and the
	 * switch button reset it to null.
	 */
	Camera holderCamera; // 系统相机对象

	/**
	 * Size of the camera frame that landmark percentages refer to; landmarkPoint2 divides by
	 * frameWidth and onValue passes both on to FaceMeasure.
	 */
	int frameWidth, frameHeight;
	/**
	 * dstMin is the smaller of the two screen dimensions.
	 */
	int screenWidth, screenHeight, dstMin; // 屏幕的宽高

	RelativeLayout.LayoutParams rp; // 相机布局
	/**
	 * Index passed to Camera.open; onCreate picks a front-facing camera when there are several,
	 * and the switch button toggles it between 0 and 1.
	 */
	int cameraId = 0; // 相机的id
	Camera.Size previewSize, pictureSize; // 尺寸

	/**
	 * Supported sizes of the open camera, filled by cameraOpen and read by cameraInit through
	 * findBestSize.
	 */
	List previewSizes, pictureSizes; // 尺寸
	/**
	 * Replaced by each decodeImage call; detectFace needs it non-null.
	 */
	Bitmap imgs = null; // 相片（根据设备的旋转角度将相机数据转化成Bitmap）
	SoundPool soundPool; // 快门声音
	SoundPool sp; // 按钮的点击声

	Dialog dialog; // 对话框

	int soundId, soundId2;
	myImageView2 mY; // 自定义ImageView，画人脸识别区域
	int camerasize; // 摄像头数量

	ImageView p_gou;
	ImageButton new_paizhao_btn_camera; // 中间的拍照按钮
	/**
	 * Request code for the gallery picker.
	 */
	int PICK = 1; // 打开图片库的标志

	final int stateIdle = 0;
	final int stateBusy = 1;
	final int stateDone = 2;
	/**
	 * Blocks repeat shutter taps until onResume clears it.
	 */
	boolean takingPicture = false;
	/**
	 * Only printed in onActivityResult.
	 */
	int frequency = 1;

	String DeviceId;
	/**
	 * resultId and resultToken come from an "ok" reply in onResult; resultToken starts empty, so a
	 * PersonalityThread started before such a reply gets the empty token.
	 */
	String resultId;
	String resultToken = "";
	/**
	 * Integer part of the overall score as text, computed in onText and sent to ScoreTask.
	 */
	String scoreFlag;
	/**
	 * Colon-separated default text; the two numbers are concatenated as text, so it ends in
	 * ":10:0".
	 */
	String adviceText = "绵绣前程，须靠自力n多用智谋，能奏大功:"+
			"主人性格类型：[不善表达/疑心大型]，其具体表现为：在乎身边各人对自己的评价及观感，不善表达个人情感，是个先考虑别人感受，再作出相应配合的内敛一族。对于爱侣，经常存有怀疑之心。:"+
			"吉:"+
			10+":"+0;
	/**
	 * eyeScore, noseScore and browScore are set in onText to min(r,b)/max(r,b) for a measured
	 * ratio r and base b, so 1 means the ratio hit its base exactly.
	 */
	float eyeScore = 0;
	float noseScore = 0;
	float browScore = 0;
	/**
	 * Landmark name to screen point, cleared and refilled by each onText call; AppStore.landmarks
	 * is assigned this same map object, so a later clear empties what AppStore holds too.
	 */
	HashMap<String, PointF> landmarks = new HashMap<String, PointF>();
	String typeCode="j";
	int pendingFlag = 0;
	/**
	 * Reset to 2 by detectFace whenever the face distance is out of range, so two consecutive
	 * in-range frames are needed before the countdown runnable is posted.
	 */
	int kaishi = 2; // 连续检测到合适人脸的剩余次数
	/**
	 * 3 while previewing and 4 once the shutter is pressed; detectFace posts the countdown only
	 * while it is below 4.
	 */
	int stage = 3;

	/**
	 * Each helper receives this activity and is built during field initialisation, so all four
	 * exist before onCreate runs.
	 */
	Camera.PictureCallback jpgPictureCallback = new MeriPictureCallback(this);
	Handler mhandler = new MeriHandler(this);
	Camera.PreviewCallback previewCallback = new MeriPreviewCallback(this);
	Runnable myrunnable = new MeriCountdownRunnable(this);

	// 屏幕点击触发的事件方法
	@Override
	public void onClick(View v) {
		//相机按钮
		if (v.getId() == R.id.new_paizhao_btn_camera && !takingPicture) {
				// Setting the flag and stage before takePicture means a second tap, or a late
				// in-range frame in detectFace, cannot start another capture until onResume resets
				// them.
				takingPicture = true;
				stage = 4;
				p_gou.setVisibility(View.GONE);
				soundPool.play(soundId, 1, 1, 0, 0, 1);
				// Only the JPEG callback is supplied, so no shutter or raw callback fires.
				holderCamera.takePicture(null, null, jpgPictureCallback);
		}
		//返回
		if (v.getId() == R.id.new_paizhao_btn_fh) {
			sp.play(soundId2, 1, 1, 0, 0, 1);
			// The picker's answer comes back to onActivityResult; that method does not check the
			// request code.
			Intent getImage = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(getImage, PICK);
		}
		//切换摄像头
		if (v.getId() == R.id.new_paizhao_btn_qh) {
			sp.play(soundId2, 1, 1, 0, 0, 1);
			if (camerasize > 1) {
				// abs(id - 1) maps 0 to 1 and 1 to 0, so only the first two camera indexes are
				// ever toggled.
				cameraId = Math.abs(cameraId - 1);
				if (holderCamera != null) {
					// The preview callback is cleared before stopping and releasing so no frame is
					// delivered to a released camera.
					holderCamera.setPreviewCallback(null);
					holderCamera.stopPreview();
					holderCamera.release();
					holderCamera = null;
				}
				// cameraOpen reloads the size lists for the new camera before cameraInit picks
				// sizes from them.
				cameraOpen();
				cameraInit();
			} else {
				Toast.makeText(this, "亲，您的手机只有一个摄像头。", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or a null intent does nothing.
		if (resultCode == RESULT_OK && data != null) {
			System.out.println("调用了" + frequency + "次");
			Uri originalUri = data.getData(); // 获得图片的uri
			ContentResolver cr = getContentResolver();
			try {
				Bitmap decodeUriAsBitmap = MediaStore.Images.Media
						.getBitmap(cr, originalUri);
				// Fixed folder on external storage, created on first use.
				saveDir = android.os.Environment.getExternalStorageDirectory()
						+ "/mianxiang/";
				try {
					File files = new File(saveDir);
					if (!files.isDirectory()) {
						files.mkdirs();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A fixed file name, so each pick replaces the previous copy.
				File mFile = new File(saveDir, "xiangce.jpg");
				if (mFile.exists()) {
					mFile.delete();
				}
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(mFile.getPath()));
				// Re-encoded at quality 100 whatever format the source was.
				decodeUriAsBitmap.compress(
						Bitmap.CompressFormat.JPEG,
						100, bos);
				bos.flush();
				bos.close();
				// The decoded bitmap is recycled once written; only the file path is kept.
				decodeUriAsBitmap.recycle();
				imagePath = mFile.getPath();
				System.out.println("图片路径" + imagePath);
			} catch (Exception e) {
				// Decoding or saving threw: nothing goes on with a missing or earlier image.
				return;
			}
			// Message 3 is sent only after a successful save, since the catch above returns early.
			mhandler.sendEmptyMessage(3);
		}
	}

	@SuppressWarnings("deprecation")
	private void cameraInit() {
		/**
		 * 相机参数的初始化设置
		 */
		previewSize = findBestSize(previewSizes, screenWidth, screenHeight);
		pictureSize = findBestSize(pictureSizes, 720, 480);
		if (holderCamera != null) {
			Camera.Parameters parameters = holderCamera.getParameters();
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			// Continuous-picture focus is set only when the camera lists it, so unsupported
			// devices keep their default mode.
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			{
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
		    // On SDK 8 and up the preview is turned 90 degrees through setDisplayOrientation,
		    // looked up by reflection; below that only the saved JPEG rotation is set.
		    int OS = Integer.parseInt(Build.VERSION.SDK);
		    if (OS >= 8)
		    {
		    	try {
		    		Method method = holderCamera.getClass().getMethod("setDisplayOrientation", int.class);
		    		if (method != null) {
		    			method.invoke(holderCamera, 90);
		    		}
		    	} catch (Exception e) {
		    		Log.e("Came_e", "图像出错");
		    	}
		    }else
		    {
		    parameters.setRotation(90);
		    }
			holderCamera.setParameters(parameters);
			// The frame callback is installed before the preview starts so the first frames reach
			// it.
			holderCamera.setPreviewCallback(previewCallback);
			holderCamera.startPreview();
		} else {
			// holderCamera is null here when cameraOpen failed, and the activity closes.
			finish();
		}
	}

	/**
	 * Two passes: first, among sizes whose width/height ratio is within 0.1 of
	 * wantWidth/wantHeight, take the one whose height is closest to wantHeight; if none qualify,
	 * take the closest height ignoring the ratio. For 720x480 (ratio 1.5), 640x480 (1.333) is
	 * skipped and 720x480 wins with difference 0. With only 640x480 and 1280x960, the fallback
	 * returns 640x480. Strict comparison keeps the first of equal candidates, and a null or empty
	 * list returns null.
	 */
	private static Camera.Size findBestSize(List sizes, int wantWidth,int wantHeight) {
		if (sizes == null)
			return null;
		Camera.Size proper_size = null; // 挑选合适的尺寸
		double i = Double.MAX_VALUE;
		double j = Double.MAX_VALUE;

		double aspect = (double) wantWidth / wantHeight;
		for (Iterator it = sizes.iterator(); it.hasNext();) {
			Camera.Size size = (Camera.Size) it.next();
			if (Math.abs((double) size.width / size.height - aspect) > 0.1)
				continue;
			if (Math.abs(size.height - wantHeight) < j) {
				proper_size = size;
				j = Math.abs(size.height - wantHeight);
			}
		}
		if (proper_size == null) {
			for (Iterator it = sizes.iterator(); it.hasNext();) {
				Camera.Size size = (Camera.Size) it.next();
				if (Math.abs(size.height - wantHeight) < i) {
					proper_size = size;
					i = Math.abs(size.height - wantHeight);
				}
			}
		}
		return proper_size;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/**
		 * 页面初始化
		 */
		super.onCreate(savedInstanceState);
		// 隐藏状态栏（图标）
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Separate pools for the shutter sound and the button click; loading is asynchronous, so a
		// tap right after start may not play.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.r010, 1);
		soundId2 = sp.load(this, R.raw.btn_expert, 1);
		// Sent with the photo in SubmitTask and AnalysisTask.
		DeviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		try {
			String state = Environment.getExternalStorageState();
			// Without mounted external storage the user may quit or carry on; saving gallery
			// images needs that storage.
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				AlertDialog.Builder build = new AlertDialog.Builder(this)
						.setTitle("在您手机上未发现sd卡，可能会影响使用！是否退出？")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										finish();
									}
								})
						.setNegativeButton("继续", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
				build.show();
			}
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Any exception in this block is swallowed, leaving the screen size at 0 and the
			// layout sizes below at 0.
			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
			if (screenWidth > screenHeight)
				dstMin = screenHeight;
			else
				dstMin = screenWidth;

		} catch (Exception e) {
		}
		setContentView(R.layout.new_paizhao_meiri);
		ImageView p_renlian = (ImageView) findViewById(R.id.new_paizhao_renlian);
		// Face guide sized against a 720x1280 reference: on a 1080x1920 screen it is 600x690 with
		// a 360 top margin.
		rp = new RelativeLayout.LayoutParams(screenWidth * 400 / 720,  screenHeight * 460 / 1280);
		rp.setMargins(0, screenHeight * 240 / 1280, 0,0);
		rp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		p_renlian.setLayoutParams(rp);
		ImageButton new_paizhao_btn_qh = (ImageButton) findViewById(R.id.new_paizhao_btn_qh);
		p_gou = (ImageView) findViewById(R.id.new_paizhao_oknum);
		
		new_paizhao_btn_camera = (ImageButton) findViewById(R.id.new_paizhao_btn_camera);
		ImageButton new_paizhao_btn_fh = (ImageButton) findViewById(R.id.new_paizhao_btn_fh);
		new_paizhao_btn_camera.setOnClickListener(this);
		new_paizhao_btn_fh.setOnClickListener(this);
		new_paizhao_btn_qh.setOnClickListener(this);
		camerasize = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		if (camerasize > 1) {
			// Every camera is checked, so the last front-facing index wins; with one camera
			// cameraId stays 0.
			for (int i = 0; i < camerasize; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					cameraId = i;
				}
			}
		}
		sv = (SurfaceView) findViewById(R.id.new_paizhao_sv);
		sh = sv.getHolder();
		// Registering the callback makes the surface lifecycle open, configure and release the
		// camera.
		sh.addCallback(this);
		sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mY = (myImageView2) findViewById(R.id.new_paizhao_myimg);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		/**
		 * 界面显现 恢复之前状态
		 */
		stage = 3;
		takingPicture = false;
		super.onResume();
	}

	@Override
	public final void onResult(String text){
		// Expects "ok:<id>:<token>", so an "ok" reply needs at least three colon-separated fields;
		// any other first field sends failure message 0.
		String[] results = text.split(":");
		if (results[0].equals("ok")) {
			resultId = results[1];
			resultToken = results[2];
			// Uploads the photo bytes held in baos with the device id.
			new SubmitTask(this,baos.toByteArray(),DeviceId).start();
		} else {
			mhandler.sendEmptyMessage(0);
		}
	}

	/**
	 * kind 0 decodes to ARGB_8888 and anything else to RGB_565.
	 */
	public final void decodeImage(byte[] ed, int kind) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (kind == 0) {
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		} else {
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		// 摄像头数据转化Bitmap

		Bitmap bitmap = BitmapFactory
				.decodeByteArray(ed, 0, ed.length, options);
			try {
				
				int sw = bitmap.getWidth();
				int sh1 = bitmap.getHeight();
				Matrix ma0 = new Matrix();
				int scame = Integer.valueOf(Build.VERSION.SDK).intValue();
				
				
				// On SDK 10+ with more than one camera, a front-facing camera (other than model
				// M040) is flipped vertically and turned -90 degrees; every other case is turned
				// 90 degrees.
				if(scame >= 10&&camerasize>1)
				{
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(cameraId, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT&&!Build.MODEL.equals("M040")) {
						ma0.setScale(1, -1);
						ma0.postRotate(-90);
					} else {
						ma0.postRotate(90);
					}
					
				}
				
						else{
							ma0.postRotate(90);
							
						}
				// The rotated copy is filtered and becomes imgs.
				imgs = Bitmap.createBitmap(bitmap, 0, 0, sw, sh1, ma0, true);
				
				
							
				// Images taller than 600 are scaled to height 600 with width in proportion and
				// rounded down to even, since FaceDetector needs an even width: 480x640 becomes
				// 450x600, and 720x1280 gives 337 then 336.
				if (imgs.getHeight() > 600) {
							int imgZoom = 600 ;
							int faceHeight = imgZoom;
							int faceWidth = faceHeight * imgs.getWidth() / imgs.getHeight();
							if(faceWidth%2!=0){
								faceWidth = faceWidth-1;
							}
							imgs = Bitmap.createScaledBitmap(imgs, faceWidth, faceHeight,
									false);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The decoded source is always recycled; the previous imgs is not recycled here.
			bitmap.recycle();

	}
	
	@Override
	public final void onText(String text){
		// Text longer than 20 characters is treated as the landmark JSON; shorter text falls to
		// the PersonalityThread branch.
		if(text.length()>20){
			try{
				// A missing key or malformed value stops the parsing part-way; the catch then sends
				// the failure message 0 and the measurements below are skipped.
				landmarks.clear();
				JSONObject jsonObject = new JSONObject(text);
				gender=jsonObject.getString("gender");
				AppStore.gender=gender;
				JSONObject landmark = jsonObject.getJSONObject("landmark");
				// Each landmark goes through landmarkPoint2, which converts percentages to screen
				// pixels and applies fixed offsets chosen by the name passed.
				landmarks.put("contour_chin",landmarkPoint2(landmark.getJSONObject("contour_chin"),"contour_chin"));
				for(int i=1;i<=9;i++){
					landmarks.put("contour_left"+i,landmarkPoint2(landmark.getJSONObject("contour_left"+i),"contour_left"+i));
					landmarks.put("contour_right"+i,landmarkPoint2(landmark.getJSONObject("contour_right"+i),"contour_right"+i));
				}
				landmarks.put("left_eye_bottom", landmarkPoint2(landmark.getJSONObject("left_eye_bottom"),"left_eye_bottom"));
				landmarks.put("left_eye_center", landmarkPoint2(landmark.getJSONObject("left_eye_center"),"left_eye_center"));
				landmarks.put("left_eye_left_corner", landmarkPoint2(landmark.getJSONObject("left_eye_left_corner"),"left_eye_left_corner"));
				landmarks.put("left_eye_lower_left_quarter", landmarkPoint2(landmark.getJSONObject("left_eye_lower_left_quarter"),"left_eye_lower_left_quarter"));
				landmarks.put("left_eye_lower_right_quarter", landmarkPoint2(landmark.getJSONObject("left_eye_lower_right_quarter"),"left_eye_lower_right_quarter"));
				landmarks.put("left_eye_pupil", landmarkPoint2(landmark.getJSONObject("left_eye_pupil"),"left_eye_pupil"));
				landmarks.put("left_eye_right_corner", landmarkPoint2(landmark.getJSONObject("left_eye_right_corner"),"left_eye_right_corner"));
				landmarks.put("left_eye_top", landmarkPoint2(landmark.getJSONObject("left_eye_top"),"left_eye_top"));
				landmarks.put("left_eye_upper_left_quarter", landmarkPoint2(landmark.getJSONObject("left_eye_upper_left_quarter"),"left_eye_upper_left_quarter"));
				landmarks.put("left_eye_upper_right_quarter", landmarkPoint2(landmark.getJSONObject("left_eye_upper_right_quarter"),"left_eye_upper_right_quarter"));
				landmarks.put("left_eyebrow_left_corner", landmarkPoint2(landmark.getJSONObject("left_eyebrow_left_corner"),"left_eyebrow_left_corner"));
				landmarks.put("left_eyebrow_lower_left_quarter", landmarkPoint2(landmark.getJSONObject("left_eyebrow_lower_left_quarter"),"left_eyebrow_lower_left_quarter"));
				landmarks.put("left_eyebrow_lower_middle", landmarkPoint2(landmark.getJSONObject("left_eyebrow_lower_middle"),"left_eyebrow_lower_middle"));
				landmarks.put("left_eyebrow_lower_right_quarter", landmarkPoint2(landmark.getJSONObject("left_eyebrow_lower_right_quarter"),"left_eyebrow_lower_right_quarter"));
				// Stored under the key "left_eyebro_right_corner", so any lookup must use that
				// spelling.
				landmarks.put("left_eyebro_right_corner", landmarkPoint2(landmark.getJSONObject("left_eyebrow_right_corner"),"left_eyebro_right_corner"));
				landmarks.put("left_eyebrow_upper_left_quarter", landmarkPoint2(landmark.getJSONObject("left_eyebrow_upper_left_quarter"),"left_eyebrow_upper_left_quarter"));
				landmarks.put("left_eyebrow_upper_middle", landmarkPoint2(landmark.getJSONObject("left_eyebrow_upper_middle"),"left_eyebrow_upper_middle"));
				landmarks.put("left_eyebrow_upper_right_quarter", landmarkPoint2(landmark.getJSONObject("left_eyebrow_upper_right_quarter"),"left_eyebrow_upper_right_quarter"));
				landmarks.put("mouth_left_corner", landmarkPoint2(landmark.getJSONObject("mouth_left_corner"),"mouth_left_corner"));
				landmarks.put("mouth_lower_lip_bottom", landmarkPoint2(landmark.getJSONObject("mouth_lower_lip_bottom"),"mouth_lower_lip_bottom"));
				for(int i=1;i<=3;i++){
					landmarks.put("mouth_lower_lip_left_contour"+i, landmarkPoint2(landmark.getJSONObject("mouth_lower_lip_left_contour"+i),"mouth_lower_lip_left_contour"+i));
					landmarks.put("mouth_lower_lip_right_contour"+i, landmarkPoint2(landmark.getJSONObject("mouth_lower_lip_right_contour"+i),"mouth_lower_lip_right_contour"+i));
					landmarks.put("mouth_upper_lip_right_contour"+i, landmarkPoint2(landmark.getJSONObject("mouth_upper_lip_right_contour"+i),"mouth_upper_lip_right_contour"+i));
					landmarks.put("mouth_upper_lip_left_contour"+i, landmarkPoint2(landmark.getJSONObject("mouth_upper_lip_left_contour"+i),"mouth_upper_lip_left_contour"+i));
					landmarks.put("nose_contour_left"+i, landmarkPoint2(landmark.getJSONObject("nose_contour_left"+i),"nose_contour_left"+i));
					landmarks.put("nose_contour_right"+i, landmarkPoint2(landmark.getJSONObject("nose_contour_right"+i),"nose_contour_right"));
				}
				landmarks.put("mouth_lower_lip_top", landmarkPoint2(landmark.getJSONObject("mouth_lower_lip_top"),"mouth_lower_lip_top"));
				landmarks.put("mouth_right_corner", landmarkPoint2(landmark.getJSONObject("mouth_right_corner"),"mouth_right_corner"));
				landmarks.put("mouth_upper_lip_bottom", landmarkPoint2(landmark.getJSONObject("mouth_upper_lip_bottom"),"mouth_upper_lip_bottom"));
				landmarks.put("mouth_upper_lip_top", landmarkPoint2(landmark.getJSONObject("mouth_upper_lip_top"),"mouth_upper_lip_top"));
				landmarks.put("nose_contour_lower_middle", landmarkPoint2(landmark.getJSONObject("nose_contour_lower_middle"),"nose_contour_lower_middle"));
				landmarks.put("nose_left", landmarkPoint2(landmark.getJSONObject("nose_left"),"nose_left"));
				landmarks.put("nose_right", landmarkPoint2(landmark.getJSONObject("nose_right"),"nose_right"));
				landmarks.put("nose_tip", landmarkPoint2(landmark.getJSONObject("nose_tip"),"nose_tip"));
				landmarks.put("right_eye_bottom", landmarkPoint2(landmark.getJSONObject("right_eye_bottom"),"right_eye_bottom"));
				landmarks.put("right_eye_center", landmarkPoint2(landmark.getJSONObject("right_eye_center"),"right_eye_center"));
				landmarks.put("right_eye_left_corner", landmarkPoint2(landmark.getJSONObject("right_eye_left_corner"),"right_eye_left_corner"));
				landmarks.put("right_eye_lower_left_quarter", landmarkPoint2(landmark.getJSONObject("right_eye_lower_left_quarter"),"right_eye_lower_left_quarter"));
				landmarks.put("right_eye_lower_right_quarter", landmarkPoint2(landmark.getJSONObject("right_eye_lower_right_quarter"),"right_eye_lower_right_quarter"));
				landmarks.put("right_eye_pupil", landmarkPoint2(landmark.getJSONObject("right_eye_pupil"),"right_eye_pupil"));
				landmarks.put("right_eye_right_corner", landmarkPoint2(landmark.getJSONObject("right_eye_right_corner"),"right_eye_right_corner"));
				landmarks.put("right_eye_top", landmarkPoint2(landmark.getJSONObject("right_eye_top"),"right_eye_top"));
				landmarks.put("right_eye_upper_left_quarter", landmarkPoint2(landmark.getJSONObject("right_eye_upper_left_quarter"),"right_eye_upper_left_quarter"));
				landmarks.put("right_eye_upper_right_quarter", landmarkPoint2(landmark.getJSONObject("right_eye_upper_right_quarter"),"right_eye_upper_right_quarter"));
				landmarks.put("right_eyebrow_left_corner", landmarkPoint2(landmark.getJSONObject("right_eyebrow_left_corner"),"right_eyebrow_left_corner"));
				landmarks.put("right_eyebrow_lower_left_quarter", landmarkPoint2(landmark.getJSONObject("right_eyebrow_lower_left_quarter"),"right_eyebrow_lower_left_quarter"));
				landmarks.put("right_eyebrow_lower_middle", landmarkPoint2(landmark.getJSONObject("right_eyebrow_lower_middle"),"right_eyebrow_lower_middle"));
				landmarks.put("right_eyebrow_lower_right_quarter", landmarkPoint2(landmark.getJSONObject("right_eyebrow_lower_right_quarter"),"right_eyebrow_lower_right_quarter"));
				landmarks.put("right_eyebrow_right_corner", landmarkPoint2(landmark.getJSONObject("right_eyebrow_right_corner"),"right_eyebrow_right_corner"));
				landmarks.put("right_eyebrow_upper_left_quarter", landmarkPoint2(landmark.getJSONObject("right_eyebrow_upper_left_quarter"),"right_eyebrow_upper_left_quarter"));
				landmarks.put("right_eyebrow_upper_middle", landmarkPoint2(landmark.getJSONObject("right_eyebrow_upper_middle"),"right_eyebrow_upper_middle"));
				landmarks.put("right_eyebrow_upper_right_quarter", landmarkPoint2(landmark.getJSONObject("right_eyebrow_upper_right_quarter"),"right_eyebrow_upper_right_quarter"));
				AppStore.landmarks = landmarks;
				
			}catch(Exception ex){
				mhandler.sendEmptyMessage(0);
				return;
			}
			try {
				// Integer arithmetic before the float: a 1080-wide screen gives 1080*150/720 =
				// 225. Lengths multiplied by bodyScale/eyeCenter are expressed in units where the
				// distance between eye centres equals bodyScale.
				float bodyScale = screenWidth * 150 / 720;
				double eyeCenter = Math.sqrt(
						Math.pow(Math.abs(landmarks.get("right_eye_center").x
								- landmarks.get("left_eye_center").x), 2)
								+ Math.pow(Math.abs(landmarks.get("right_eye_center").y
										- landmarks.get("left_eye_center").y), 2));// 两眼中心距离
				// Worked case: eye centres 90 px apart and inner corners 30 px apart give
				// 30*225/90 = 75.
				double smallEye = Math.sqrt(
						Math.pow(Math.abs(landmarks.get("right_eye_left_corner").x
								- landmarks.get("left_eye_right_corner").x), 2)
								+ Math.pow(Math.abs(landmarks.get("right_eye_left_corner").y
										- landmarks.get("left_eye_right_corner").y), 2))* bodyScale/eyeCenter;// 两眼内角距离

				double bigEye = Math.sqrt(
						Math.pow(Math.abs(landmarks.get("right_eye_right_corner").x
								- landmarks.get("left_eye_left_corner").x), 2)
								+ Math.pow(Math.abs(landmarks.get("right_eye_right_corner").y
										- landmarks.get("left_eye_left_corner").y), 2));// 两眼外角距离
				
				double eyeEnd = Math.sqrt(
						Math.pow(Math.abs(Math.floor(landmarks.get("mouth_upper_lip_top").x )
								- Math.floor(landmarks.get("right_eye_center").x)), 2)
								+ Math.pow(Math.abs(Math.floor(landmarks.get("mouth_upper_lip_top").y)
										- Math.floor(landmarks.get("right_eye_center").y)), 2));
				
				double chinWidth = Math.sqrt(
						Math.pow(Math.abs(landmarks.get("contour_left7").x
								- landmarks.get("contour_right7").x), 2)
								+ Math.pow(Math.abs(landmarks.get("contour_left7").y
										- landmarks.get("contour_right7").y), 2))* bodyScale/eyeCenter;// 下巴宽（c7）
				
				double chinAngle = Math.sqrt(
						Math.pow(Math.abs(landmarks.get("contour_left2").x
								- landmarks.get("contour_right2").x), 2)
								+ Math.pow(Math.abs(landmarks.get("contour_left2").y
										- landmarks.get("contour_right2").y), 2))* bodyScale/eyeCenter ;// c2宽
				
				DecimalFormat df1 = new DecimalFormat("#.##");
				
				double cms_nl = Math.sqrt(Math.pow(Math.abs(landmarks.get("nose_contour_lower_middle").x
								- landmarks.get("mouth_upper_lip_top").x), 2)
								+ Math.pow(Math.abs(landmarks.get("nose_contour_lower_middle").y
										- landmarks.get("mouth_upper_lip_top").y), 2));
				
				
				double pie = Math.pow(Math.abs(landmarks.get("contour_chin").x
						- ((landmarks.get("right_eye_center").x + landmarks.get("left_eye_center").x) / 2)),
						2)
						+ Math.pow(Math.abs(landmarks.get("contour_chin").y
								- ((landmarks.get("right_eye_center").y + landmarks.get("left_eye_center").y) / 2)),
								2);
				double chinHeight = Math.sqrt(pie)* bodyScale/eyeCenter ;// 下巴到双眼中点的距离
				
				
				double pieal = Math.pow(Math.abs(landmarks.get("mouth_upper_lip_top").x
						- landmarks.get("mouth_lower_lip_bottom").x), 2)
						+ Math.pow(Math.abs(landmarks.get("mouth_upper_lip_top").y
								- landmarks.get("mouth_lower_lip_bottom").y), 2);
				double cms_ce = Math.sqrt(pieal);
				
				double nose = Math.pow(Math.abs(landmarks.get("nose_left").x
						- landmarks.get("nose_right").x), 2)
						+ Math.pow(Math.abs(landmarks.get("nose_right").y- landmarks.get("nose_left").y), 2);
				double p = Math.sqrt(nose)* bodyScale/eyeCenter ;// 鼻翼宽（左右最外侧）
				
				
				double radioCmsRac = Math.pow(Math.abs(landmarks.get("nose_contour_lower_middle").x
								- (landmarks.get("nose_contour_left1").x + landmarks
										.get("nose_contour_right1").x) / 2), 2)
						+ Math.pow(Math.abs(landmarks.get("nose_contour_lower_middle").y
										- (landmarks.get("nose_contour_left1").y + landmarks.get("nose_contour_right1").y)
										/ 2), 2);
				double cms_rac = Math.sqrt(radioCmsRac)* bodyScale/eyeCenter;
				
				 
				double vx = Math.pow(Math.abs(landmarks.get("nose_contour_lower_middle").x
								- landmarks.get("contour_chin").x),2)
						+ Math.pow(Math.abs(landmarks.get("nose_contour_lower_middle").y
								- landmarks.get("contour_chin").y),2);
				double cms_c = Math.sqrt(vx)* bodyScale/eyeCenter ;
				
				double sx = Math.pow(Math.abs(landmarks.get("contour_chin").x
								- (landmarks.get("left_eyebrow_upper_middle").x + landmarks
										.get("right_eyebrow_upper_middle").x) / 2),2)
						+ Math.pow(Math.abs(landmarks.get("contour_chin").y
						- (landmarks.get("left_eyebrow_upper_middle").y + landmarks.get("right_eyebrow_upper_middle").y) / 2),2);
				double y_x = Math.sqrt(sx)* bodyScale/eyeCenter ;
				
				double d = Math.sqrt(Math.pow(Math.abs(landmarks.get("mouth_right_corner").x
								- landmarks.get("mouth_left_corner").x), 2)
								+ Math.pow(Math.abs(landmarks.get("mouth_right_corner").y
										- landmarks.get("mouth_left_corner").y), 2))* bodyScale/eyeCenter;// 嘴的大小（左唇角到右唇角）
				
				double ex = Math.pow(Math.abs(landmarks.get("mouth_lower_lip_bottom").x
								- landmarks.get("contour_chin").x),2)
						+ Math.pow(Math.abs(landmarks.get("mouth_lower_lip_bottom").y
								- landmarks.get("contour_chin").y),2);
				double ra_rc = Math.sqrt(ex)* bodyScale/eyeCenter ;// 下唇底至下巴
				
				double es = Math.sqrt(Math.pow(Math.abs(landmarks.get("right_eye_left_corner").x
						- landmarks.get("right_eye_right_corner").x), 2)
						+ Math.pow(Math.abs(landmarks.get("right_eye_left_corner").y
								- landmarks.get("right_eye_right_corner").y), 2))* bodyScale/eyeCenter;// 右眼大小
				
				double zs = Math.sqrt(Math.pow(Math.abs(landmarks.get("left_eye_left_corner").x
						- landmarks.get("left_eye_right_corner").x), 2)
						+ Math.pow(Math.abs(landmarks.get("left_eye_left_corner").y
								- landmarks.get("left_eye_right_corner").y), 2))* bodyScale/eyeCenter;// 左眼大小

				System.out.println("contour_center=" + chinAngle); 
				
				double y_diff = Math.abs(y_x - chinAngle);
				System.out.println("y_sj" + y_x);
				System.out.println("y_x" + y_diff);
				
				System.out.println("眼部中心" + bodyScale +"嘴大小" + d +"眼睛内角"+smallEye );
				
				// cms_rac already carries bodyScale/eyeCenter, so dividing by bodyScale leaves the
				// raw length over eyeCenter.
				double nl_ec = cms_rac / bodyScale;
				System.out.println("nl_ec" + nl_ec);
				
				// The remaining ratios divide two normalised lengths, so the scale factor cancels
				// and each ratio is independent of screen size.
				double el_cc = es / chinAngle;
				System.out.println("el_cc" + el_cc);

				double er_er = zs / es;
				System.out.println("er_er" + er_er);

				double en_nk = smallEye / p;
				System.out.println("en_nk" + en_nk);

				double en_c2 = smallEye / chinAngle;
				System.out.println("en_c2" + en_c2);

				double nk_nl = p / cms_rac;
				System.out.println("nk_nl" + nk_nl);

				double c7_c2 = chinWidth / chinAngle;
				System.out.println("c7-c2" + c7_c2);

				double ml_ce = ra_rc / chinAngle;
				System.out.println("ml_ce=" + ml_ce);

				double ml_c2 = d / chinAngle;
				System.out.println("ml_c2" + ml_c2);

				// Each double is converted to float through its text form before the ten ratios go
				// to FaceMeasure.calculateScore.
				float scoreZong = FaceMeasure.calculateScore(Float.valueOf(String.valueOf(nl_ec)).floatValue(),
						Float.valueOf(String.valueOf(el_cc)).floatValue(),
						Float.valueOf(String.valueOf(er_er)).floatValue(),
						Float.valueOf(String.valueOf(en_nk)).floatValue(),
						Float.valueOf(String.valueOf(en_c2)).floatValue(),
						Float.valueOf(String.valueOf(nk_nl)).floatValue(),
						Float.valueOf(String.valueOf(c7_c2)).floatValue(),
						Float.valueOf(String.valueOf(ml_c2)).floatValue(),
						Float.valueOf(String.valueOf(ml_ce)).floatValue(),
						Float.valueOf(String.valueOf(y_diff)).floatValue());
				System.out.println("zongfen" + scoreZong);
				
				// Same value as en_c2: inner eye-corner distance over the c2 contour width.
				double DEyes = smallEye / chinAngle;
				double endEyeAngle = cms_c / y_x;
				
				//眼距比例基准值为0.26
				if (DEyes > 0.26) {
					DEyes = 0.26 / DEyes;
					eyeScore = Float.valueOf(String.valueOf(DEyes).substring(0, 6));
				} else {
					DEyes = DEyes / 0.26;
					eyeScore = Float.valueOf(String.valueOf(DEyes).substring(0, 6));
				}
				
				DEyes = nk_nl;
				
				// The nose score folds nk_nl, nostril width over the nose-base length, against a
				// base of 0.7 the same way.
				double noseScale = 0.7;
				
				if (DEyes > noseScale) {
					DEyes = noseScale / DEyes;
					noseScore = Float.valueOf(String.valueOf(DEyes).substring(0, 6));
				} else {
					DEyes = DEyes / noseScale;
					noseScore = Float.valueOf(String.valueOf(DEyes).substring(0, 6));
				}
				
				// The brow score folds nose-base-to-chin over brow-midpoint-to-chin against 0.5.
				if(endEyeAngle > 0.5){
					endEyeAngle = 0.5 / endEyeAngle;
					browScore = Float.valueOf(String.valueOf(endEyeAngle).substring(0, 6));
				} else {
					endEyeAngle = endEyeAngle / 0.5;
					browScore = Float.valueOf(String.valueOf(endEyeAngle).substring(0, 6));
				}
				
				
				// Width at contour point 2 over the chin-to-eye-midpoint distance.
				double c_c = chinAngle/chinHeight;
				 
				System.out.println("c_c" + c_c);
				
				// Set for each face: "k" from 1.2 on, else "j".
				if(c_c>=1.2){
					typeCode="k";
				}else{
					typeCode="j";
				}

		        // Keeps the text before the decimal point, so 78.5 becomes "78".
		        scoreFlag = String.valueOf(scoreZong).substring(0, String.valueOf(scoreZong).indexOf("."));
			    // ScoreTask gets the integer score, the gender from the JSON and the k/j type
			    // code.
			    new ScoreTask(new MeriResultListener(this),scoreFlag,gender,typeCode).start();
			} catch (Exception er) {
				er.printStackTrace();
				// A missing landmark or any failure in the arithmetic sends message 0.
				mhandler.sendEmptyMessage(0);
			}
		}else{
			// On the short-reply path the shared landmarks are dropped before the personality
			// request uses resultToken.
			AppStore.landmarks = null;
			new PersonalityThread(new MeriPersonalityListener(this),resultToken).start();
		}
	}

	@Override
	public final void onValue(String text) {
		if (text.length() > 20) {
			// A long reply is measured by FaceMeasure against the frame size and screen width, and
			// its score and face type go to ScoreTask with "m" in the gender slot.
			MeterData data = FaceMeasure.extractFaceRatios(text, frameWidth, frameHeight, screenWidth);
			new ScoreTask(new MeriEngineResultListener(this), data.score, "m", data.faceType).start();
		} else {
			Random random = new Random();
			// Short reply: a birth string is built from a random year from 1960 to 2009, e.g.
			// "1987_1_1", and the photo in baos is sent for analysis.
			String birth = new StringBuilder(String.valueOf(String.valueOf(random.nextInt(50) + 1960))).append("_1_1")
					.toString();
			new AnalysisTask(this, baos.toByteArray(), DeviceId, "0", birth).start();
		}
	}
	
	/**
	 * JSON x and y are percentages of the frame drawn at screen width: w is screenWidth and h is
	 * the frame height scaled to that width. With screenWidth 1080 and a 480x640 frame, h is 1440,
	 * so x=50, y=25 maps to (540, 360) before the offsets.
	 */
	private PointF  landmarkPoint2(JSONObject js,String dif){
		PointF point = new PointF();
		try {
			int  w = screenWidth;
			int h = screenWidth*frameHeight/frameWidth;
			point.x = w*(float)js.getDouble("x")/100;
			float diffY = (float)js.getDouble("y")*h/100;
			// Fixed pixel offsets by name prefix: mouth points move up 7, the chin up 20, other
			// non-contour points up 5.
			if (dif.startsWith("mouth")) {
				point.y = diffY - 7;
			}  else if (dif.startsWith("contour_left")) {
				// The last character is the contour index, 1 to 9 here: left points 1-2 shift
				// right 5 and up 10, 3-7 right 10 and up 10, 8-9 right 10 and up 15.
				int diff=Integer.valueOf(dif.substring(dif.length()-1));
				if(diff<=2){
					point.x = point.x+5;
					point.y = diffY - 10;
				}else if(diff>=3 && diff<=7){
					point.x = point.x+10;
					point.y = diffY - 10;
				}else{
					point.x = point.x+10;
					point.y = diffY - 15;
				}
			}  else if (dif.startsWith("contour_right")) {
				// Right contour point 1 shifts left 5 and up 10, points 2-4 only up 10, and points
				// above 4 up 15.
				int diff=Integer.valueOf(dif.substring(dif.length()-1));
				if(diff<=1){
					point.x = point.x-5;
					point.y = diffY - 10;
				}else if(diff>=2 && diff<=4){
					point.y = diffY - 10;
				}else if(diff>4){
					point.y = diffY - 15;
				}
			}else if (dif.startsWith("contour_chin")) {
				point.y =diffY - 20;
			}else{
				point.y =diffY- 5;
			}
		} catch (JSONException e) {
			// On a JSON error the point keeps whatever was set so far, starting from (0, 0).
			e.printStackTrace();
		}
		return point;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		Log.e("zoudaochange", "change");
		// Runs on every surface change, reapplying the parameters and restarting the preview.
		cameraInit();
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

		cameraOpen();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.e("zoudaodestroy", "destroy");
		camera_release();
	}

	@SuppressWarnings("deprecation")
	private void cameraOpen() {
		Log.e("zoudaocreatele", "create");
		// Does nothing when a camera is already open, so a repeated call keeps the current one.
		if (holderCamera == null) {
			try {
				holderCamera = Camera.open(cameraId);
				// Both size lists are stored for cameraInit, which runs next through
				// surfaceChanged or the switch button.
				pictureSizes = holderCamera.getParameters().getSupportedPictureSizes();
				previewSizes = holderCamera.getParameters().getSupportedPreviewSizes();
				holderCamera.setPreviewDisplay(sh);// 通过surfaceView显示取景画面
			} catch (Exception ec) {
				// Left null so cameraInit finishes the activity.
				holderCamera = null;
				Toast.makeText(this, "对不起相机故障，无法打开相机服务", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 检测人脸
	 */
	public final void detectFace(){
		// Looks for at most one face in imgs.
		FaceDetector.Face[] mface = new FaceDetector.Face[1];
		FaceDetector fd = new FaceDetector(imgs.getWidth(), imgs.getHeight(), 1);
	
		int num = fd.findFaces(imgs, mface);
		if (num > 0) {
			
			System.out.println("发现人脸" + num);
			
			FaceDetector.Face face = mface[0];
			float eyesDistance = face.eyesDistance();
			PointF sxy = new PointF();
			face.getMidPoint(sxy);
			face.pose(0);
			// Both coordinates of the midpoint are scaled by screenHeight over the bitmap's width
			// and height.
			float x = screenHeight * sxy.x / imgs.getWidth();
			float y = screenHeight * sxy.y / imgs.getHeight();
			
			eyesDistance = eyesDistance*screenHeight/imgs.getWidth();
			// Target eye distance in screen pixels, in integer arithmetic: 1280 high gives
			// 1280*170/720 = 302.
			float vs = (screenHeight*170/720);
			
			// Integer division before the float, so a 1280-high screen gives scale 1.
			float gs = (screenHeight/720);
			mY.scale = gs;
			sxy.x = x;
			sxy.y = y;
			mY.screenWidth = screenWidth;
			mY.screenHeight = screenHeight;
			// More than 5 px above or below the target picks a hint drawable and resets kaishi to
			// 2; within 5 px shows the ok drawable and counts kaishi down.
			if(eyesDistance-vs>5){
				mY.okFlag=0;
				mY.tipDrawable=R.drawable.new_paizhao_tx_yuan;
				
				kaishi=2;
			}else if(eyesDistance-vs<-5){
				mY.okFlag=0;
				mY.tipDrawable=R.drawable.new_paizhao_tx_jin;
				kaishi=2;
			}else{
				mY.tipDrawable=R.drawable.new_paizhao_tx_ok; 
				mY.okFlag=1;
				kaishi--;
				
				// kaishi keeps falling past zero, so while stage stays below 4 every further
				// in-range frame posts myrunnable again.
				if (kaishi<=0&&stage<4) {
					mhandler.post(myrunnable);
				}
			}// 脸框框
			// The box uses swapped axes: it is eyesDistance wide and twice eyesDistance tall,
			// centred vertically on screenHeight - x. For x 400, y 300, eyesDistance 150 and
			// screenHeight 1280: left 300, top 730, right 450, bottom 1030.
			mY.faceLeft = (int) sxy.y;
			mY.faceTop = (int) (screenHeight - sxy.x - eyesDistance);
			mY.faceRight = (int) (sxy.y + eyesDistance);
			mY.faceBottom = (int) (eyesDistance + (screenHeight - sxy.x));
		}else{
			// With no face the box collapses to zero.
			mY.faceLeft = 0;
			mY.faceTop = 0;
			mY.faceRight = 0;
			mY.faceBottom = 0;
		}
		// A redraw is posted on every call, with or without a face.
		mhandler.post(new MeriInvalidateRunnable(this));
	}

	private void camera_release() {
		if (holderCamera != null) {
			holderCamera.stopPreview();
			holderCamera.release();
			holderCamera = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		if (sp != null) {
			sp.release();
		}
		
		if (imgs != null) {
			imgs.recycle();
			imgs = null;
			// imgs is recycled and dropped before the camera is released.
			System.gc();
		}
		camera_release();
		super.onDestroy();
	}
}
