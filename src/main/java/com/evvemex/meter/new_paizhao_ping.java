/*
 * Runs a portrait camera screen that previews a chosen camera, checks each decoded frame for one
 * face of the right size, and takes or imports a photo to be scored. onCreate reads the screen
 * size and builds the views, and the surface callbacks open, configure and release the camera. A
 * gender button must be pressed before the capture, album and switch buttons work. processPhoto
 * turns a byte array into the rotated, downscaled bmp that detectFace reads; detectFace updates
 * faceOverlay and posts countdownRunnable after steady in-range frames. Results come back through
 * onResult, onValue and onText, which store text or landmark points and send empty messages to
 * handler instead of changing views themselves.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;
import com.belmetro.system.EyeScoreResult;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.ResultCallback;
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

/**
 * Acts as its own surface callback for the camera lifecycle, its own click listener, and the
 * target of three result callbacks.
 */
public class new_paizhao_ping extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
		ResultCallback, TextCallback, ValueCallback {

	/**
	 * Set only by onActivityResult, to the copy written under saveDir rather than the picked
	 * item's own location.
	 */
	String imagePath; // 相册选择的图片路径
	String saveDir; // 相册图片保存目录
	/** 保存上传图像 */
	ByteArrayOutputStream baos;
	/**
	 * parseLandmark divides by imageWidth, so it must be nonzero before landmarks are parsed. Both
	 * sizes are also passed to FaceMeasure.evaluateScore in onValue.
	 */
	int imageWidth; // 图片的宽
	int imageHeight; // 图片的高
	/**
	 * Dismissed in onDestroy when non-null.
	 */
	Dialog progressDialog;
	String pendingSessionId;
	/**
	 * Holds the second colon-separated field of the onResult string, on both success and failure.
	 */
	String resultCode;
	/**
	 * Written by onResult (third field), onValue (from EyeScoreResult) and onText (derived score),
	 * so it holds whichever callback ran last.
	 */
	String resultText;
	/**
	 * Read in onResult and passed to SubmitTask; onValue's fallback path passes whatever was last
	 * stored, which is null if onResult has not run.
	 */
	String deviceId;
	/**
	 * Set only by onValue, from the score in EyeScoreResult.
	 */
	int resultScore;
	/* 屏幕宽高  */
	int screenWidth;
	/**
	 * Both screen sizes come from DisplayMetrics in onCreate and are in place before init_view
	 * sizes the views from them.
	 */
	int screenHeight;
	/**
	 * detectFace writes its face rectangle, tip drawable, okFlag, scale and screen sizes, then
	 * posts an InvalidateRunnable so it redraws.
	 */
	myImageView2 faceOverlay;
	/**
	 * Hidden as soon as a capture starts.
	 */
	ImageView countdownImage;

	/**
	 * Each pool is created in onCreate with one clip loaded into it, and both are released in
	 * onDestroy.
	 */
	SoundPool shutterSound;
	SoundPool buttonSound;
	int shutterSound_id;
	int buttonSound_id;

	int width_min; // 屏幕宽高中较小的一个
	/**
	 * Sized as fractions of a 720x1280 reference screen; built in init_view.
	 */
	RelativeLayout.LayoutParams image_layoutParams;
	SurfaceView sView; // 使用surfaceview显示相机预览
	SurfaceHolder surfaceHolder; //句柄
	/**
	 * Read in init_view; the switch button and the mirroring in processPhoto act only when it is
	 * above 1.
	 */
	int NumberOfCameras; // 相机摄像头个数
	/**
	 * Starts at 0; init_view moves it to the last front-facing id when there is more than one
	 * camera, and the switch button flips it with abs(index - 1), so 0 becomes 1 and 1 becomes 0.
	 */
	int CameraIndex;//使用相机的id
	/**
	 * Holds the gender buttons; hidden once a gender is picked.
	 */
	LinearLayout nv_ll;

	// 几个用于用户操作的组件
	ImageButton cameraButton; // 拍摄
	/**
	 * All three buttons start disabled in init_view and are enabled only by a gender button.
	 */
	ImageButton returnButton; // 从相册选择
	ImageButton changeCamera; //切换相机

	/**
	 * Null whenever no camera is open; openCamera sets it and releaseCamera and the switch button
	 * clear it.
	 */
	Camera camera; // 相机对象
	/**
	 * Filled in openCamera from the open camera's parameters and consumed by configCamera through
	 * getBestSize.
	 */
	List psizes; // 相机支持的预览尺寸列表
	List PictureSizes; // 相机支持的图片尺寸列表
	/**
	 * Both chosen sizes are recomputed on every configCamera call.
	 */
	Camera.Size psize; // 正在使用的预览尺寸
	Camera.Size pictsize; // 正在使用的图片尺寸

	/**
	 * Starts at 2, which neither gender button sets; the buttons store 1 for male and 0 for
	 * female. onText applies a 0.95 factor only for 1, and the value is passed on to FaceMeasure.
	 */
	int sex=2;
	/**
	 * Keeps a second takePicture from starting while one is in progress; only onResume sets it
	 * back to false.
	 */
	boolean capturing =false; // 是否正在拍照
	/**
	 * Handed to takePicture by the capture button.
	 */
	Camera.PictureCallback pictureCallback = new PingPictureCallback(this);
	/**
	 * detectFace posts runnables to it, and the callbacks send it empty messages 0, 2 and 3.
	 */
	Handler handler = new PingHandler(this);
	/**
	 * Maps each landmark key to its point in screen pixels; cleared at the start of every onText
	 * parse and published to AppStore.landmarks once complete.
	 */
	HashMap eyePoints = new HashMap(); //保存返回结果点
	int frameCount=0;
	/**
	 * Written by processPhoto and read by detectFace, so processPhoto must run before detectFace;
	 * null until then.
	 */
	Bitmap bmp=null;
	/**
	 * Registered in configCamera just before the preview starts, and unregistered by the switch
	 * button before the camera is released.
	 */
	Camera.PreviewCallback previewCallback = new PingPreviewCallback(this);
	/**
	 * Frames still needed in range before the countdown is posted.
	 */
	int stableFrames = 2;
	/**
	 * Set to 3 in onResume and to 4 when a picture is taken; detectFace posts the countdown only
	 * while it is below 4, so a capture stops further countdowns.
	 */
	int attemptCount = 3;
	/**
	 * Posted to handler by detectFace once the face has stayed in range.
	 */
	Runnable countdownRunnable=new ImageCountdownRunnable(this);		//分析图像

	/**
	 * Converts a landmark whose x and y are percentages of the photo into screen pixels, with the
	 * photo scaled to screenWidth wide and its aspect kept, then shifts it by a fixed offset
	 * chosen by the key's prefix. Example: screenWidth 720 and a 480x640 image give photo_height
	 * 960; x=50, y=40 map to (360, 384), and a key such as "nose_tip" falls to the last branch and
	 * becomes (360, 379).
	 */
	private PointF parseLandmark(JSONObject json,String linkey)
	{
		PointF pf = new PointF();
		try
		{
			int photo_width=screenWidth;
			// Integer arithmetic: the product is taken before the division, so 720*640/480 gives
			// exactly 960.
			int photo_height=(screenWidth*imageHeight/imageWidth);
			pf.x = photo_width*(float)json.getDouble("x")/100;
			pf.y = (float)json.getDouble("y")*photo_height/100;

			// Mouth points move 7 px up, chin 20 px up, and keys with no listed prefix 5 px up.
			if(linkey.startsWith("mouth")){
				pf.y-=7;
			}else if(linkey.startsWith("contour_left")){
				// The last character is read as the point's number, which works for the
				// single-digit keys contour_left1 to contour_left9. Points 1-2 move (+5, -10), 3-7
				// move (+10, -10), and 8-9 move (+10, -15).
				int number = Integer.valueOf(linkey.substring(linkey.length()-1));
				if(number<=2){
					pf.x+=5;
					pf.y-=10;
				}else if(number>=3 && number<=7){
					pf.x+=10;
					pf.y-=10;
				}else{
					pf.x+=10;
					pf.y-=15;
				}
			}else if(linkey.startsWith("contour_right")){
				// Right side: point 1 moves (-5, -10), points 2-4 move up 10, and points 5-9 move
				// up 15, with no horizontal shift.
				int number = Integer.valueOf(linkey.substring(linkey.length()-1));
				if(number<=1){
					pf.x-=5;
					pf.y-=10;
				}else if(number>=2 && number<=4){
					pf.y-=10;
				}else if(number>4){
					pf.y-=15;
				}
			}else if(linkey.startsWith("contour_chin")){
				pf.y-=20;
			}
			else{
				pf.y-=5;
			}
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		return pf;
	}

	/**
	 * Picks a camera size in two passes. The first keeps only sizes whose width/height ratio is
	 * within 0.1 of width/height and takes the one with height nearest the target; if none
	 * qualify, the second takes the nearest height from all sizes. Ties keep the earlier size, and
	 * a null or empty list gives null. Example: for a 720x1280 screen (ratio 0.5625) landscape
	 * sizes such as 1280x720 and 1920x1080 (ratio 1.78) all fail the first pass, so the second
	 * pass picks 1920x1080 (height off by 200, against 560 for 720).
	 */
	private static Camera.Size getBestSize(List sizes, int width, int height) {
		if (sizes == null)
			return null;
		Camera.Size bestSize = null;
		double minDiff = Double.MAX_VALUE;
		double ratio = (double)width / height; // 屏幕的比例
		// 首先根据比例来选择尺寸相仿的
		Iterator iterator = sizes.iterator();
		while (iterator.hasNext()) {
			Camera.Size size = (Camera.Size) iterator.next();
			if (Math.abs((double) size.width / size.height - ratio) > 0.1)
				continue;
			if (Math.abs(size.height - height) < minDiff) {
				bestSize = size;
				minDiff = Math.abs(size.height - height);
			}
		}
		// 没有合适的，退一步取高度最接近的
		if (bestSize == null) {
			minDiff = Double.MAX_VALUE;
			iterator = sizes.iterator();
			while (iterator.hasNext()) {
				Camera.Size size = (Camera.Size) iterator.next();
				if (Math.abs(size.height - height) < minDiff) {
					bestSize = size;
					minDiff = Math.abs(size.height - height);
				}
			}
		}
		return bestSize;
	}

	private void init_view() {

		ImageView paizhao_btu_fh = (ImageView) findViewById(R.id.new_paizhao_ping_renlian);
		// On a 720x1280 screen the face guide is 400x460 with a 240 px top margin; other screens
		// scale in proportion.
		image_layoutParams = new RelativeLayout.LayoutParams(screenWidth*400/720, screenHeight*460/1280);
		image_layoutParams.setMargins(0, screenHeight*240/1280, 0, 0);
		image_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		paizhao_btu_fh.setLayoutParams(image_layoutParams);

		faceOverlay = (myImageView2) findViewById(R.id.new_paizhao_ping_myimg);
		countdownImage=(ImageView) findViewById(R.id.new_paizhao_ping_oknum);

		// 初始化各按钮组件
		changeCamera = (ImageButton) this.findViewById(R.id.new_paizhao_ping_btn_qh);
		cameraButton = (ImageButton) this.findViewById(R.id.new_paizhao_ping_btn_camera);
		returnButton = (ImageButton) this.findViewById(R.id.new_paizhao_ping_btn_fh);
		cameraButton.setOnClickListener(this); //添加按钮监听器
		returnButton.setOnClickListener(this);
		changeCamera.setOnClickListener(this);

		// With one camera, or with none facing front, CameraIndex stays 0; with several, a later
		// front-facing id replaces an earlier one.
		NumberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		if(NumberOfCameras>1){
			for (int i = 0; i < NumberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					CameraIndex=i;
				}
			}
		}

		// 初始化用于显示预览的控件
		sView = (SurfaceView) this.findViewById(R.id.new_paizhao_ping_sv);
		// Registering this activity as the callback makes surfaceCreated, surfaceChanged and
		// surfaceDestroyed drive the camera's open, configure and release steps.
		surfaceHolder = this.sView.getHolder();	// 获得句柄
		surfaceHolder.addCallback(this); // 添加回调
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 设置类型

		nv_ll=(LinearLayout) findViewById(R.id.new_paizhao_ping_nv_ll);

		// Capture stays off until onClick handles a gender button.
		cameraButton.setEnabled(false);
		returnButton.setEnabled(false);
		changeCamera.setEnabled(false);

		ImageButton btn_nan=(ImageButton) findViewById(R.id.new_paizhao_btn_nan);
		ImageButton btn_nv=(ImageButton) findViewById(R.id.new_paizhao_btn_nv);
		btn_nan.setOnClickListener(this);
		btn_nv.setOnClickListener(this);
	}

	/**
	 * Opens CameraIndex only when no camera is held, so a repeated surfaceCreated does not open a
	 * second one. On any failure camera stays null and a toast is shown; the next configCamera
	 * call then finishes the activity.
	 */
	private void openCamera() {
		Log.e("zoudaocreatele", "create");
		if(camera==null)
		try {
			camera = Camera.open(CameraIndex);// 开启相机

			// Both size lists are refreshed on each open, so after a camera switch configCamera
			// chooses from the new camera's sizes.
			PictureSizes = camera.getParameters().getSupportedPictureSizes();
			psizes = camera.getParameters().getSupportedPreviewSizes();
			// The preview display is attached here, before configCamera starts the preview.
			camera.setPreviewDisplay(surfaceHolder); // 通过surfaceview显示取景画面
		} catch (Exception e) {
			camera = null;
			Toast.makeText(this, "对不起相机故障，无法打开相机服务",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Stops and releases the camera and nulls the field, so a second call does nothing.
	 */
	private void releaseCamera() {
		if (null != camera) {
			camera.stopPreview(); // 停止预览
			camera.release(); // 释放相机资源
			camera = null;
		}
	}

	/**
	 * Chooses the preview size for the screen and the picture size nearest 720x480, applies them
	 * with continuous focus when offered, turns the preview 90 degrees for portrait, registers
	 * previewCallback and starts the preview. With no open camera the activity finishes instead.
	 */
	private void configCamera() {
		// 选择合适的预览尺寸，这里的比例是屏幕的比例：W/H
		psize = getBestSize(psizes, screenWidth, screenHeight);
		pictsize = getBestSize(PictureSizes, 720, 480);

		if (null != camera) {
			Camera.Parameters parameters = camera.getParameters();
			// 设置预览尺寸
			parameters.setPreviewSize(psize.width, psize.height);
			// 设置图片尺寸
			parameters.setPictureSize(pictsize.width, pictsize.height);
			// 相机对焦模式
			List supportedFP = parameters.getSupportedFocusModes();
			// 如果摄像头支持连续对焦
			if (supportedFP.contains("continuous-picture"))
				parameters.setFocusMode("continuous-picture");

			// Build.VERSION.SDK is a string holding the API level, so it is parsed before the
			// comparison.
			int sysversion=Integer.parseInt(Build.VERSION.SDK);
			Camera ca = this.camera;
			//版本不低于2.2时通过反射旋转预览方向
			if(sysversion>=8 ){
				try {
					// Reflection finds setDisplayOrientation by name; if the lookup or call
					// throws, only a log line is written and the preview keeps its default
					// orientation.
					Method method = ca.getClass().getMethod("setDisplayOrientation", new Class[] {Integer.TYPE});
					if (method != null) {
						method.invoke(ca, 90);
					}
				} catch (Exception e1) {
					Log.e("Came_e", "图像出错");
				}
			}else{
				// 竖屏镜头旋转90度
				parameters.setRotation(90);
			}

			// 设置相机参数
			camera.setParameters(parameters);
			// Registered before startPreview, so frames reach the callback from the first preview
			// frame.
			camera.setPreviewCallback(previewCallback);
			// 启动预览
			camera.startPreview();
		} else {
			// Reached when openCamera could not open a camera.
			finish();
		}
	}

	/**
	 * 检测人脸大小并更新提示框
	 */
	public final void detectFace() {
		// Looks for at most one face in bmp, so bmp must be set first. FaceDetector needs an
		// RGB_565 bitmap of even width; processPhoto decodes as RGB_565 and rounds the width down
		// to even when it downscales.
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		FaceDetector face_detector = new FaceDetector(bmp.getWidth(),bmp.getHeight(), 1);
		int face_count = face_detector.findFaces(bmp, faces);
		if (face_count > 0) {
			FaceDetector.Face face = faces[0];
			float eye_distance = face.eyesDistance();
			PointF eyes_midpoint = new PointF();
			face.getMidPoint(eyes_midpoint);
			face.pose(FaceDetector.Face.EULER_X);

			// The factor screenWidth / bmp width maps the face into screen pixels; a 450-wide bmp
			// on a 720-wide screen gives 1.6, and both coordinates use this same factor.
			eyes_midpoint.x = eyes_midpoint.x * screenWidth/ bmp.getWidth();
			eyes_midpoint.y = eyes_midpoint.y * screenWidth/ bmp.getWidth();

			eye_distance = eye_distance * screenWidth/ bmp.getWidth();

			float resultY = (screenWidth - eyes_midpoint.x - eye_distance);

			// Target eye distance: 170 px on a 720-wide screen, scaled by width. With 720, a
			// distance above 175 selects the far tip, one below 165 selects the near tip, and
			// anything from 165 to 175 counts as in range.
			float bili = screenWidth*170/720;
			// Computed in integer arithmetic before it becomes a float, so a 1080-wide screen
			// gives 1.
			float bili_y = screenWidth/720;

			faceOverlay.scale = bili_y;

			faceOverlay.screenWidth = screenWidth;
			faceOverlay.screenHeight = screenHeight;
			if ((eye_distance-bili)>5) {
				faceOverlay.tipDrawable = R.drawable.new_paizhao_tx_yuan;
				faceOverlay.okFlag = 0;
				stableFrames = 2;
			} else if(((eye_distance-bili))<-5) {
				faceOverlay.tipDrawable = R.drawable.new_paizhao_tx_jin;
				faceOverlay.okFlag = 0;
				stableFrames = 2;
			} else {
				faceOverlay.tipDrawable = R.drawable.new_paizhao_tx_ok;
				//正好
				faceOverlay.okFlag = 1;
				// stableFrames counts back from 2 through consecutive in-range frames, and any
				// out-of-range frame resets it to 2. It is not reset after posting, so every
				// further in-range frame posts countdownRunnable again while attemptCount stays below 4.
				stableFrames--;
				if (stableFrames <= 0) {
					if(attemptCount < 4){
						handler.post(countdownRunnable);
					}
				}
			}
			// As in new_paizhao_ce, the midpoint's y gives left and right (one eye distance apart),
			// and its x, mirrored against screenWidth, gives top and bottom (two eye distances).
			faceOverlay.faceLeft = (int) (eyes_midpoint.y);
			faceOverlay.faceTop = (int) (resultY);
			faceOverlay.faceRight = (int)  (eyes_midpoint.y + eye_distance);
			faceOverlay.faceBottom =(int) (eye_distance + (screenWidth - eyes_midpoint.x));

		}else{
			faceOverlay.faceLeft = 0;
			faceOverlay.faceTop = 0;
			faceOverlay.faceRight =0;
			faceOverlay.faceBottom =0;
		}
		//刷新
		handler.post(new InvalidateRunnable(this));
	}

	/**
	 * 上传结果回调
	 */
	@Override
	public final void onResult(String result)
	{
		// Expects "status:code:text". An "ok" status needs at least three fields and any other
		// status needs two, else indexing throws. Example: "ok:12:abc" sets resultCode "12" and
		// resultText "abc".
		String[] array = result.split(":");
		//上传成功
		if(array[0].equals("ok"))
		{
			resultCode = array[1];
			resultText = array[2];

			// Reads the device id on every successful result and sends it with the bytes in baos,
			// so baos must be filled before this callback arrives.
			TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			//发送手机标识，发送图像baos字节
			new SubmitTask(new_paizhao_ping.this, baos.toByteArray(), deviceId).start();
		}
		//上传失败
		else
		{
			resultCode = array[1];
			// On failure only the code is stored and message 0 is sent.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Decodes the bytes as RGB_565, rotates them upright for portrait into bmp, and shrinks bmp to
	 * 600 px high when it is taller. Example: a 640x480 frame rotates to 480x640, and 480*600/640
	 * = 450 is already even, so bmp ends as 450x600.
	 */
	public final void processPhoto(byte[] dataBytes) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length, options);
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			Matrix matrix = new Matrix();
			int sysversion = Integer.parseInt(Build.VERSION.SDK);
			// On API 10 and above with more than one camera, a front camera is mirrored vertically
			// and then turned -90 degrees, except on model "M040"; every other path turns 90
			// degrees.
			if (sysversion >= 10 && NumberOfCameras > 1) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(CameraIndex, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
						&& !android.os.Build.MODEL.equals("M040")) {
					matrix.setScale(1, -1);
					matrix.postRotate(-90);
				} else {
					matrix.postRotate(90);
				}
			} else {
				// rotate and save
				matrix.postRotate(90);
			}
			// Filtering is on for the rotation, while the later downscale uses no filtering.
			bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			if (bmp.getHeight() > 600) {// 高度大于600时缩放到600
				int wide = (bmp.getWidth() * 600) / bmp.getHeight();
				// An odd width is dropped by one, e.g. 451 becomes 450, to keep the even width
				// FaceDetector needs.
				if (wide % 2 != 0) {
					wide = wide - 1;
				}
				bmp = Bitmap.createScaledBitmap(bmp, wide, 600, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The source bitmap is recycled once bmp has been built from it.
		bitmap.recycle(); // 记得回收
	}

	/**
	 * 解析人脸关键点并计算分数
	 */
	@Override
	public final void onText(String jsonStr) {
		// A string of 20 characters or fewer is treated as having no landmarks: the landmarks and
		// gender in AppStore are cleared and message 2 is sent straight away.
		if(jsonStr.length()>20){
			try {
				// Cleared first so points from an earlier photo cannot mix with this one.
				eyePoints.clear();
				JSONObject obj = new JSONObject(jsonStr);
				// Gender is stored before the landmarks are read, so it stays set even if a
				// landmark is missing. A missing landmark stops parsing at that key and sends the
				// failure message 0, as a failed upload does.
				AppStore.gender=obj.getString("gender");
				obj = obj.getJSONObject("landmark");

				//获取下巴轮廓
				PointF center=new PointF();
				JSONObject contour_chin=obj.getJSONObject("contour_chin");
				center=parseLandmark(contour_chin,"contour_chin");
				eyePoints.put("contour_chin", center);
				// 获取脸部轮廓
				for (int i = 1; i <= 9; i++) {
					JSONObject json1 = obj.getJSONObject("contour_left" + i);
					center = parseLandmark(json1, "contour_left" + i);
					eyePoints.put("contour_left" + i, center);
					JSONObject json2 = obj.getJSONObject("contour_right" + i);
					center = parseLandmark(json2, "contour_right" + i);
					eyePoints.put("contour_right" + i, center);
				}

				//左眼相关点
				JSONObject left_eye_bottom=obj.getJSONObject("left_eye_bottom");
				center=parseLandmark(left_eye_bottom,"left_eye_bottom");
				eyePoints.put("left_eye_bottom", center);
				JSONObject left_eye_center=obj.getJSONObject("left_eye_center");
				center=parseLandmark(left_eye_center,"left_eye_center");
				eyePoints.put("left_eye_center", center);
				JSONObject left_eye_left_corner=obj.getJSONObject("left_eye_left_corner");
				center=parseLandmark(left_eye_left_corner,"left_eye_left_corner");
				eyePoints.put("left_eye_left_corner", center);

				JSONObject left_eye_lower_left_quarter=obj.getJSONObject("left_eye_lower_left_quarter");
				center=parseLandmark(left_eye_lower_left_quarter,"left_eye_lower_left_quarter");
				eyePoints.put("left_eye_lower_left_quarter", center);

				JSONObject left_eye_lower_right_quarter=obj.getJSONObject("left_eye_lower_right_quarter");
				center=parseLandmark(left_eye_lower_right_quarter,"left_eye_lower_right_quarter");
				eyePoints.put("left_eye_lower_right_quarter", center);

				JSONObject left_eye_pupil=obj.getJSONObject("left_eye_pupil");
				center=parseLandmark(left_eye_pupil,"left_eye_pupil");
				eyePoints.put("left_eye_pupil", center);
				JSONObject left_eye_right_corner=obj.getJSONObject("left_eye_right_corner");
				center=parseLandmark(left_eye_right_corner,"left_eye_right_corner");
				eyePoints.put("left_eye_right_corner", center);

				JSONObject left_eye_top=obj.getJSONObject("left_eye_top");
				center=parseLandmark(left_eye_top,"left_eye_top");
				eyePoints.put("left_eye_top", center);

				JSONObject left_eye_upper_left_quarter=obj.getJSONObject("left_eye_upper_left_quarter");
				center=parseLandmark(left_eye_upper_left_quarter,"left_eye_upper_left_quarter");
				eyePoints.put("left_eye_upper_left_quarter", center);
				JSONObject left_eye_upper_right_quarter=obj.getJSONObject("left_eye_upper_right_quarter");
				center=parseLandmark(left_eye_upper_right_quarter,"left_eye_upper_right_quarter");
				eyePoints.put("left_eye_upper_right_quarter", center);

				//左眉毛
				JSONObject left_eyebrow_left_corner=obj.getJSONObject("left_eyebrow_left_corner");
				center=parseLandmark(left_eyebrow_left_corner,"left_eyebrow_left_corner");
				eyePoints.put("left_eyebrow_left_corner", center);

				JSONObject left_eyebrow_lower_left_quarter=obj.getJSONObject("left_eyebrow_lower_left_quarter");
				center=parseLandmark(left_eyebrow_lower_left_quarter,"left_eyebrow_lower_left_quarter");
				eyePoints.put("left_eyebrow_lower_left_quarter", center);

				JSONObject left_eyebrow_lower_middle=obj.getJSONObject("left_eyebrow_lower_middle");
				center=parseLandmark(left_eyebrow_lower_middle,"left_eyebrow_lower_middle");
				eyePoints.put("left_eyebrow_lower_middle", center);
				JSONObject left_eyebrow_lower_right_quarter=obj.getJSONObject("left_eyebrow_lower_right_quarter");
				center=parseLandmark(left_eyebrow_lower_right_quarter,"left_eyebrow_lower_right_quarter");
				eyePoints.put("left_eyebrow_lower_right_quarter", center);

				JSONObject left_eyebrow_right_corner=obj.getJSONObject("left_eyebrow_right_corner");
				center=parseLandmark(left_eyebrow_right_corner,"left_eyebro_right_corner");
				eyePoints.put("left_eyebro_right_corner", center);
				JSONObject left_eyebrow_upper_left_quarter=obj.getJSONObject("left_eyebrow_upper_left_quarter");
				center=parseLandmark(left_eyebrow_upper_left_quarter,"left_eyebrow_upper_left_quarter");
				eyePoints.put("left_eyebrow_upper_left_quarter", center);

				JSONObject left_eyebrow_upper_middle=obj.getJSONObject("left_eyebrow_upper_middle");
				center=parseLandmark(left_eyebrow_upper_middle,"left_eyebrow_upper_middle");
				eyePoints.put("left_eyebrow_upper_middle", center);

				JSONObject left_eyebrow_upper_right_quarter=obj.getJSONObject("left_eyebrow_upper_right_quarter");
				center=parseLandmark(left_eyebrow_upper_right_quarter,"left_eyebrow_upper_right_quarter");
				eyePoints.put("left_eyebrow_upper_right_quarter", center);
				//嘴巴
				JSONObject mouth_left_corner=obj.getJSONObject("mouth_left_corner");
				center=parseLandmark(mouth_left_corner,"mouth_left_corner");
				eyePoints.put("mouth_left_corner", center);

				JSONObject mouth_lower_lip_bottom=obj.getJSONObject("mouth_lower_lip_bottom");
				center=parseLandmark(mouth_lower_lip_bottom,"mouth_lower_lip_bottom");
				eyePoints.put("mouth_lower_lip_bottom", center);

				// Each pass reads the lower and upper lip contours on both sides and both nose
				// contours with the same suffix, for suffixes 1 to 3.
				for (int i = 1; i <= 3; i++) {
					JSONObject json1 = obj.getJSONObject("mouth_lower_lip_left_contour" + i);
					center = parseLandmark(json1, "mouth_lower_lip_left_contour" + i);
					eyePoints.put("mouth_lower_lip_left_contour" + i, center);
					JSONObject json2 = obj.getJSONObject("mouth_lower_lip_right_contour" + i);
					center = parseLandmark(json2, "mouth_lower_lip_right_contour" + i);
					eyePoints.put("mouth_lower_lip_right_contour" + i, center);
					JSONObject json3 = obj.getJSONObject("mouth_upper_lip_right_contour" + i);
					center = parseLandmark(json3, "mouth_upper_lip_right_contour" + i);
					eyePoints.put("mouth_upper_lip_right_contour" + i, center);
					JSONObject json4 = obj.getJSONObject("mouth_upper_lip_left_contour" + i);
					center = parseLandmark(json4, "mouth_upper_lip_left_contour" + i);
					eyePoints.put("mouth_upper_lip_left_contour" + i, center);
					JSONObject json5 = obj.getJSONObject("nose_contour_left" + i);
					center = parseLandmark(json5, "nose_contour_left" + i);
					eyePoints.put("nose_contour_left" + i, center);
					JSONObject json6 = obj.getJSONObject("nose_contour_right" + i);
					center = parseLandmark(json6, "nose_contour_right");
					eyePoints.put("nose_contour_right" + i, center);
				}

				JSONObject mouth_lower_lip_top=obj.getJSONObject("mouth_lower_lip_top");
				center=parseLandmark(mouth_lower_lip_top,"mouth_lower_lip_top");
				eyePoints.put("mouth_lower_lip_top", center);
				JSONObject mouth_right_corner=obj.getJSONObject("mouth_right_corner");
				center=parseLandmark(mouth_right_corner,"mouth_right_corner");
				eyePoints.put("mouth_right_corner", center);

				JSONObject mouth_upper_lip_bottom=obj.getJSONObject("mouth_upper_lip_bottom");
				center=parseLandmark(mouth_upper_lip_bottom,"mouth_upper_lip_bottom");
				eyePoints.put("mouth_upper_lip_bottom", center);

				JSONObject mouth_upper_lip_top=obj.getJSONObject("mouth_upper_lip_top");
				center=parseLandmark(mouth_upper_lip_top,"mouth_upper_lip_top");
				eyePoints.put("mouth_upper_lip_top", center);

				JSONObject nose_contour_lower_middle=obj.getJSONObject("nose_contour_lower_middle");
				center=parseLandmark(nose_contour_lower_middle,"nose_contour_lower_middle");
				eyePoints.put("nose_contour_lower_middle", center);

				JSONObject nose_left=obj.getJSONObject("nose_left");
				center=parseLandmark(nose_left,"nose_left");
				eyePoints.put("nose_left", center);
				JSONObject nose_right=obj.getJSONObject("nose_right");
				center=parseLandmark(nose_right,"nose_right");
				eyePoints.put("nose_right", center);

				JSONObject nose_tip=obj.getJSONObject("nose_tip");
				center=parseLandmark(nose_tip,"nose_tip");
				eyePoints.put("nose_tip", center);
				//右眼相关点
				JSONObject right_eye_bottom=obj.getJSONObject("right_eye_bottom");
				center=parseLandmark(right_eye_bottom,"right_eye_bottom");
				eyePoints.put("right_eye_bottom", center);
				JSONObject right_eye_center=obj.getJSONObject("right_eye_center");
				center=parseLandmark(right_eye_center,"right_eye_center");
				eyePoints.put("right_eye_center", center);

				JSONObject right_eye_left_corner=obj.getJSONObject("right_eye_left_corner");
				center=parseLandmark(right_eye_left_corner,"right_eye_left_corner");
				eyePoints.put("right_eye_left_corner", center);

				JSONObject right_eye_lower_left_quarter=obj.getJSONObject("right_eye_lower_left_quarter");
				center=parseLandmark(right_eye_lower_left_quarter,"right_eye_lower_left_quarter");
				eyePoints.put("right_eye_lower_left_quarter", center);

				JSONObject right_eye_lower_right_quarter=obj.getJSONObject("right_eye_lower_right_quarter");
				center=parseLandmark(right_eye_lower_right_quarter,"right_eye_lower_right_quarter");
				eyePoints.put("right_eye_lower_right_quarter", center);

				JSONObject right_eye_pupil=obj.getJSONObject("right_eye_pupil");
				center=parseLandmark(right_eye_pupil,"right_eye_pupil");
				eyePoints.put("right_eye_pupil", center);

				JSONObject right_eye_right_corner=obj.getJSONObject("right_eye_right_corner");
				center=parseLandmark(right_eye_right_corner,"right_eye_right_corner");
				eyePoints.put("right_eye_right_corner", center);

				JSONObject right_eye_top=obj.getJSONObject("right_eye_top");
				center=parseLandmark(right_eye_top,"right_eye_top");
				eyePoints.put("right_eye_top", center);

				JSONObject right_eye_upper_left_quarter=obj.getJSONObject("right_eye_upper_left_quarter");
				center=parseLandmark(right_eye_upper_left_quarter,"right_eye_upper_left_quarter");
				eyePoints.put("right_eye_upper_left_quarter", center);
				JSONObject right_eye_upper_right_quarter=obj.getJSONObject("right_eye_upper_right_quarter");
				center=parseLandmark(right_eye_upper_right_quarter,"right_eye_upper_right_quarter");
				eyePoints.put("right_eye_upper_right_quarter", center);

				//右眉毛
				JSONObject right_eyebrow_left_corner=obj.getJSONObject("right_eyebrow_left_corner");
				center=parseLandmark(right_eyebrow_left_corner,"right_eyebrow_left_corner");
				eyePoints.put("right_eyebrow_left_corner", center);
				JSONObject right_eyebrow_lower_left_quarter=obj.getJSONObject("right_eyebrow_lower_left_quarter");
				center=parseLandmark(right_eyebrow_lower_left_quarter,"right_eyebrow_lower_left_quarter");
				eyePoints.put("right_eyebrow_lower_left_quarter", center);

				JSONObject right_eyebrow_lower_middle=obj.getJSONObject("right_eyebrow_lower_middle");
				center=parseLandmark(right_eyebrow_lower_middle,"right_eyebrow_lower_middle");
				eyePoints.put("right_eyebrow_lower_middle", center);

				JSONObject right_eyebrow_lower_right_quarter=obj.getJSONObject("right_eyebrow_lower_right_quarter");
				center=parseLandmark(right_eyebrow_lower_right_quarter,"right_eyebrow_lower_right_quarter");
				eyePoints.put("right_eyebrow_lower_right_quarter", center);

				JSONObject right_eyebrow_right_corner=obj.getJSONObject("right_eyebrow_right_corner");
				center=parseLandmark(right_eyebrow_right_corner,"right_eyebrow_right_corner");
				eyePoints.put("right_eyebrow_right_corner", center);
				JSONObject right_eyebrow_upper_left_quarter=obj.getJSONObject("right_eyebrow_upper_left_quarter");
				center=parseLandmark(right_eyebrow_upper_left_quarter,"right_eyebrow_upper_left_quarter");
				eyePoints.put("right_eyebrow_upper_left_quarter", center);
				JSONObject right_eyebrow_upper_middle=obj.getJSONObject("right_eyebrow_upper_middle");
				center=parseLandmark(right_eyebrow_upper_middle,"right_eyebrow_upper_middle");
				eyePoints.put("right_eyebrow_upper_middle", center);

				JSONObject right_eyebrow_upper_right_quarter=obj.getJSONObject("right_eyebrow_upper_right_quarter");
				center=parseLandmark(right_eyebrow_upper_right_quarter,"right_eyebrow_upper_right_quarter");
				eyePoints.put("right_eyebrow_upper_right_quarter", center);
				// AppStore.landmarks is assigned only after every lookup above has succeeded.
				AppStore.landmarks = eyePoints;

			} catch (Exception e) {
				// Any failure in parsing skips the scoring below.
				handler.sendEmptyMessage(0);
				return;
			}

			//  脸分析算法
			try {

				// i is the reference eye distance, screenWidth*150/720 truncated to a whole number
				// (150 on a 720-wide screen). shu is the measured distance between eye centres,
				// and each length times i/shu is rescaled as if the eyes were i apart; eyes 100 px
				// apart on a 720-wide screen scale every length by 1.5.
				double j=screenWidth;
				float i = (int) (j*150/720);
				PointF p_left_eye_center=(PointF)eyePoints.get("left_eye_center");
				PointF p_right_eye_center=(PointF)eyePoints.get("right_eye_center");
				double startx=Math.abs(p_right_eye_center.x-p_left_eye_center.x);
				double starty=Math.abs(p_right_eye_center.y-p_left_eye_center.y);
				double shu=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				//-----------------------
				PointF p_right_eye_left_corner=(PointF)eyePoints.get("right_eye_left_corner");
				PointF p_left_eye_right_corner=(PointF)eyePoints.get("left_eye_right_corner");
				startx=Math.abs(p_right_eye_left_corner.x-p_left_eye_right_corner.x);
				starty=Math.abs(p_right_eye_left_corner.y-p_left_eye_right_corner.y);
				double yankuang=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				yankuang=yankuang*i/shu;
				//----------------------------------
				PointF p_right_eye_right_corner=(PointF)eyePoints.get("right_eye_right_corner");
				PointF p_left_eye_left_corner=(PointF)eyePoints.get("left_eye_left_corner");
				startx=Math.abs(p_right_eye_right_corner.x-p_left_eye_left_corner.x);
				starty=Math.abs(p_right_eye_right_corner.y-p_left_eye_left_corner.y);
				double yankuang_yan=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				//--------------------------------------
				PointF p_mouth_upper_lip_top=(PointF)eyePoints.get("mouth_upper_lip_top");
				// This distance floors both points to whole pixels before measuring.
				startx=Math.abs(Math.floor(p_mouth_upper_lip_top.x)-Math.floor(p_right_eye_center.x));
				starty=Math.abs(Math.floor(p_mouth_upper_lip_top.y)-Math.floor(p_right_eye_center.y));
				double shangchun_q_eye=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				shangchun_q_eye=shangchun_q_eye*i/shu;//上唇和右眼距离
				//---------------------------------------

				//比较左右轮廓
				PointF p_contour_left7=(PointF)eyePoints.get("contour_left7");
				PointF p_contour_right7=(PointF)eyePoints.get("contour_right7");

				startx=Math.abs(p_contour_left7.x-p_contour_right7.x);
				starty=Math.abs(p_contour_left7.y-p_contour_right7.y);
				double cl_cr=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				cl_cr=cl_cr*i/shu;
				//获得中轮
				PointF p_contour_left2=(PointF)eyePoints.get("contour_left2");
				PointF p_contour_right2=(PointF)eyePoints.get("contour_right2");
				startx=Math.abs(p_contour_left2.x-p_contour_right2.x);
				starty=Math.abs(p_contour_left2.y-p_contour_right2.y);
				double contour_center=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				contour_center=contour_center*i/shu;
				DecimalFormat df=new DecimalFormat("#.##");

				// x ends as the normalised distance from the nose's lower middle to the top of the
				// upper lip.
				double x=0;
				double pex=0;

				//鼻子和上唇的距离
				PointF p_nose_contour_lower_middle=(PointF)eyePoints.get("nose_contour_lower_middle");
				p_mouth_upper_lip_top=(PointF)eyePoints.get("mouth_upper_lip_top");
				startx=Math.abs(p_nose_contour_lower_middle.x-p_mouth_upper_lip_top.x);
				starty=Math.abs(p_nose_contour_lower_middle.y-p_mouth_upper_lip_top.y);
				pex=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				x=pex*i/shu;

				//下巴到眼睛中点的距离
				PointF p_contour_chin=(PointF)eyePoints.get("contour_chin");
				// z is the normalised distance from the chin point to the midpoint of the two eye
				// centres.
				double y=Math.pow(Math.abs(p_contour_chin.x-(p_right_eye_center.x+p_left_eye_center.x)/2), 2);
				y+=Math.pow(Math.abs(p_contour_chin.y-(p_right_eye_center.y+p_left_eye_center.y)/2), 2);
				double z=Math.sqrt(y);
				z=z*i/shu;

				//上嘴唇和下嘴唇的距离
				PointF p_mouth_upper_lip_top2=(PointF)eyePoints.get("mouth_upper_lip_top");
				PointF p_mouth_lower_lip_bottom=(PointF)eyePoints.get("mouth_lower_lip_bottom");
				startx=Math.abs(p_mouth_upper_lip_top2.x-p_mouth_lower_lip_bottom.x);
				starty=Math.abs(p_mouth_upper_lip_top2.y-p_mouth_lower_lip_bottom.y);
				double q=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				q=q*i/shu;

				//鼻子宽度
				PointF p_nose_left=(PointF)eyePoints.get("nose_left");
				PointF p_nose_right=(PointF)eyePoints.get("nose_right");
				startx=Math.abs(p_nose_left.x-p_nose_right.x);
				starty=Math.abs(p_nose_right.y-p_nose_left.y);
				double e=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				e=e*i/shu;

				//鼻子长度
				PointF p_nose_contour_lower_middle2=(PointF)eyePoints.get("nose_contour_lower_middle");
				PointF p_nose_contour_left1=(PointF)eyePoints.get("nose_contour_left1");
				PointF p_nose_contour_right1=(PointF)eyePoints.get("nose_contour_right1");
				startx=Math.abs(p_nose_contour_lower_middle2.x-(p_nose_contour_right1.x+p_nose_contour_left1.x)/2);
				starty=Math.abs(p_nose_contour_lower_middle2.y-(p_nose_contour_right1.y+p_nose_contour_left1.y)/2);
				double nos=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				nos=nos*i/shu;

				//下巴到鼻底距离
				PointF p_nose_contour_lower_middle3=(PointF)eyePoints.get("nose_contour_lower_middle");
				PointF p_contour_chin2=(PointF)eyePoints.get("contour_chin");
				startx=Math.abs(p_nose_contour_lower_middle3.x-p_contour_chin2.x);
				starty=Math.abs(p_nose_contour_lower_middle3.y-p_contour_chin2.y);
				double nzl=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				//眉毛中间到下巴的距离
				PointF p_contour_chin3=(PointF)eyePoints.get("contour_chin");
				PointF p_left_eyebrow_upper_middle=(PointF)eyePoints.get("left_eyebrow_upper_middle");
				PointF p_right_eyebrow_upper_middle=(PointF)eyePoints.get("right_eyebrow_upper_middle");
				startx=Math.abs(p_contour_chin3.x-(p_left_eyebrow_upper_middle.x+p_right_eyebrow_upper_middle.x)/2);
				starty=Math.abs(p_contour_chin3.y-(p_left_eyebrow_upper_middle.y+p_right_eyebrow_upper_middle.y)/2);
				double dictl_ex_cen=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				dictl_ex_cen=dictl_ex_cen*i/shu;

				//嘴巴 一边到一边的长度
				PointF p_mouth_right_corner=(PointF)eyePoints.get("mouth_right_corner");
				PointF p_mouth_left_corner=(PointF)eyePoints.get("mouth_left_corner");
				startx=Math.abs(p_mouth_right_corner.x-p_mouth_left_corner.x);
				starty=Math.abs(p_mouth_right_corner.y-p_mouth_left_corner.y);
				double mz=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				mz=mz*i/shu;

				//下唇和下巴底的距离
				PointF p_mouth_lower_lip_bottom3=(PointF)eyePoints.get("mouth_lower_lip_bottom");
				PointF p_contour_chin4=(PointF)eyePoints.get("contour_chin");
				startx=Math.abs(p_mouth_lower_lip_bottom3.x-p_contour_chin4.x);
				starty=Math.abs(p_mouth_lower_lip_bottom3.y-p_contour_chin4.y);
				double xdz=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				xdz=xdz*i/shu;

				//右眼长度
				PointF p_right_eye_left_corner1=(PointF)eyePoints.get("right_eye_left_corner");
				PointF p_right_eye_right_corner2=(PointF)eyePoints.get("right_eye_right_corner");
				startx=Math.abs(p_right_eye_left_corner1.x-p_right_eye_right_corner2.x);
				starty=Math.abs(p_right_eye_left_corner1.y-p_right_eye_right_corner2.y);
				double yny=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				yny=yny*i/shu;

				//左眼长度
				PointF p_left_eye_left_corner3=(PointF)eyePoints.get("left_eye_left_corner");
				PointF p_left_eye_right_corner4=(PointF)eyePoints.get("left_eye_right_corner");
				startx=Math.abs(p_left_eye_left_corner3.x-p_left_eye_right_corner4.x);
				starty=Math.abs(p_left_eye_left_corner3.y-p_left_eye_right_corner4.y);
				double zvy=Math.sqrt(Math.pow(startx, 2)+Math.pow(starty, 2));
				zvy=zvy*i/shu;

				System.out.println("contour_center="+contour_center);
				// x_ compares the brow-to-chin length with the face width at contour point 2;
				// males weight the width by 0.95. Example: 300 and 280 give 20 for females and
				// |300 - 266| = 34 for males.
				double x_=Math.abs(dictl_ex_cen-contour_center);
				if(sex==1){
					x_=Math.abs(dictl_ex_cen-0.95*contour_center);//男使用
				}

				System.out.println("y_sj"+dictl_ex_cen);
				System.out.println("y_x"+x_);

				System.out.println("眼部中心"+i+"嘴大小"+mz+"眼睛内角"+yankuang);

				// These lines print the same ratios, in the same order, that are passed to
				// FaceMeasure.calculateScoreForGender.
				System.out.println("nl_ec"+nos/i);
				System.out.println("el_cc"+yny/contour_center);
				System.out.println("er_er"+zvy/yny);
				System.out.println("en_nk"+yankuang/e);
				System.out.println("en_c2"+yankuang/contour_center);
				System.out.println("nk_nl"+e/nos);
				System.out.println("c7-c2"+cl_cr/contour_center);
				System.out.println("ml_ce="+xdz/contour_center);
				System.out.println("ml_c2"+mz/contour_center);

				//调用分数计算方法
				int score=FaceMeasure.calculateScoreForGender(sex, Float.valueOf(String.valueOf(nos/i)),
						Float.valueOf(String.valueOf(yny/contour_center)),
						Float.valueOf(String.valueOf(zvy/yny)),
						Float.valueOf(String.valueOf(yankuang/e)),
						Float.valueOf(String.valueOf(yankuang/contour_center)),
						Float.valueOf(String.valueOf(e/nos)),
						Float.valueOf(String.valueOf(cl_cr/contour_center)),
						Float.valueOf(String.valueOf(mz/contour_center)),
						Float.valueOf(String.valueOf(xdz/contour_center)),
						Float.valueOf(String.valueOf(x_)));
				// Each ratio goes through String.valueOf and Float.valueOf, which narrows it to
				// float; a zero length gives "Infinity" or "NaN", which Float.valueOf parses
				// rather than throwing.
				System.out.println("zongfen"+score);

				// resultText is the sum of six normalised ratios, narrowed to float, times 100 and
				// truncated. Example: a sum of 7.256 gives "725".
				resultText=String.valueOf((int)(Float.valueOf(String.valueOf(shangchun_q_eye/i+z/x+z/q+nos/e+mz/q+z/mz))*100));
				//分析结束 显示分数
				handler.sendEmptyMessage(2);

			} catch (Exception e) {
				// A missing map entry or any other exception in the measurements sends message 0,
				// the same message a failed parse sends.
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}

		}else{
			AppStore.landmarks = null;
			AppStore.gender = "0";
			//分析结束 显示分数
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 分析结果回调
	 */
	@Override
	public final void onValue(String result){
		// A result of more than 20 characters is scored by FaceMeasure.evaluateScore using the
		// image size, screen width and sex.
		System.out.println(result);
		if(result.length()>20){
			EyeScoreResult r = FaceMeasure.evaluateScore(result, imageWidth, imageHeight, screenWidth, sex);
			resultScore = r.score;
			resultText = r.text;
			System.out.println("分析结束了");
			//分析结束 显示分数
			handler.sendEmptyMessage(2);
		}else{
			// A shorter result starts a new AnalysisTask with the same bytes and deviceId and a
			// fresh session id from 1960 to 2009 plus "_1_1"; nextInt(50) returning 7 gives
			// "1967_1_1".
			Random ran = new Random();
			String sessionId=String.valueOf(ran.nextInt(50)+1920+40)+"_1_1";
			String parmeter="0";
			new AnalysisTask(new_paizhao_ping.this, baos.toByteArray(), deviceId,parmeter,sessionId).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; only a cancelled pick or missing data is ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {

			Uri originalUri = data.getData(); // 获得图片的uri
			ContentResolver resolver = getContentResolver();

			try {
				// Copies the picked image as a quality-100 JPEG to xiangce.jpg in saveDir,
				// replacing any earlier copy, so later steps read a local file.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				//保存到SD卡根目录mianxiang
				saveDir = Environment.getExternalStorageDirectory() + "/mianxiang/";
				File file;
				try {
					file = new File(saveDir);
					// A failure to create the folder is only logged; the write that follows then
					// throws and the method returns without a message.
					if (!file.isDirectory()) {
						file.mkdirs();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				File ImageFile = new File(saveDir, "xiangce.jpg");
				if(ImageFile.exists()){ImageFile.delete();}

				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(ImageFile.getPath()));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

				bos.flush();
				bos.close();
				bitmap.recycle();
				imagePath = ImageFile.getPath();
				System.out.println("图片路径"+imagePath);
			} catch (Exception e) {
				return;
			}

			// Message 3 is sent only when the copy succeeded, so imagePath is the picked image.
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Each gender button plays the click, stores its value in sex and under "sex" in
		// AppStore.values, enables the three action buttons and hides the picker.
		if(view.getId()==R.id.new_paizhao_btn_nan){
			try {
				buttonSound.play(buttonSound_id, 1, 1, 0, 0, 1);
				sex=1; //男
				HashMap hashmap = AppStore.values;
				// AppStore.values must be non-null. Otherwise, the exception is swallowed and the
				// buttons stay disabled.
				hashmap.put("sex", sex);
				AppStore.values = hashmap;

				cameraButton.setEnabled(true);
				returnButton.setEnabled(true);
				changeCamera.setEnabled(true);
				nv_ll.setVisibility(View.GONE);
			} catch (Exception e) {}
		}
		// Same steps as the male button, storing 0.
		if(view.getId()==R.id.new_paizhao_btn_nv){
			try {
				buttonSound.play(buttonSound_id, 1, 1, 0, 0, 1);
				sex=0;//女
				HashMap hashmap = AppStore.values;
				hashmap.put("sex", sex);
				AppStore.values = hashmap;

				cameraButton.setEnabled(true);
				returnButton.setEnabled(true);
				changeCamera.setEnabled(true);
				nv_ll.setVisibility(View.GONE);
			} catch (Exception e) {}
		}

		// Switching needs more than one camera. The preview callback is removed before release so
		// no frame reaches the old camera, then openCamera and configCamera bring up the new
		// index.
		if (view.getId() == R.id.new_paizhao_ping_btn_qh) {
			buttonSound.play(buttonSound_id, 1, 1, 0, 0, 1);
			if (NumberOfCameras >1) {
				try {
					CameraIndex = Math.abs(CameraIndex - 1);
					if (camera != null) {
						camera.setPreviewCallback(null);
						camera.stopPreview();
						camera.release();
						camera = null;
					}
					openCamera();
					configCamera();
				} catch (Exception e) {
					Toast.makeText(this, "亲，无法打开您的相机，请重启手机再试一下。",Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "亲，您的手机只有一个摄像头。",Toast.LENGTH_LONG).show();
			}
		}
		// The album picker uses request code 1, and its result arrives in onActivityResult.
		if (view.getId() == R.id.new_paizhao_ping_btn_fh) {
			try {
				buttonSound.play(buttonSound_id, 1, 1, 0, 0, 1);
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			} catch (Exception e) {}
		}
		// capturing blocks a second shot until onResume, and attemptCount 4 keeps detectFace from
		// posting further countdowns. With no open camera the exception is swallowed and capturing
		// stays true until onResume.
		if (view.getId() == R.id.new_paizhao_ping_btn_camera) {
			try {
				//是否正在拍照
				if (!capturing) {
					//更改拍照标识
					capturing = true;
					countdownImage.setVisibility(View.GONE);
					attemptCount = 4;
					//拍摄音乐
					shutterSound.play(shutterSound_id, 1, 1, 0, 0, 1);
					//拍摄图像
					camera.takePicture(null, null, pictureCallback);
				}
			} catch (Exception e) {}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs fullscreen. Each SoundPool allows up to 10 streams on the system stream, and load
		// returns the id that play needs.
		super.onCreate(savedInstanceState);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );
		//加载布局
		setContentView(R.layout.new_paizhao_ping);
		//声明音乐
		shutterSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 设置音频流
		buttonSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 设置音频流
		shutterSound_id = shutterSound.load(this, R.raw.r010, 1);// 加音频文件的到SoundPool
		buttonSound_id = buttonSound.load(this, R.raw.btn_expert, 1);// 加音频文件的到SoundPool
		try {
			//检查SD卡
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// The dialog does not block; setup continues while it is shown, and only "退出" ends
				// the activity.
				new AlertDialog.Builder(this)
				.setTitle("在您手机上未发现sd卡，可能会影响使用！是否退出？")
				.setPositiveButton("退出", new FinishOnClickListener(this))
				.setNegativeButton("继续", new NoOpDialogClickListener(this)).show();
			}
			//获取屏幕宽高
			DisplayMetrics metrics = new DisplayMetrics();
			// Screen sizes must be read before init_view, which sizes the face guide from them.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenHeight = metrics.heightPixels;
			screenWidth = metrics.widthPixels;
			System.out.println("pw="+screenWidth+"ph="+screenHeight);
			// width_min keeps the shorter side whatever the orientation.
			if(screenWidth>screenHeight){
				width_min=screenHeight;
			}else{
				width_min=screenWidth;
			}
		} catch (Exception e) {}
		//自定义控件
		init_view();
	}

	@Override
	protected void onDestroy() {
		// Frees the dialog, both sound pools and the camera before the superclass teardown; each
		// step checks for null, so a partly set-up activity can still finish.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (shutterSound != null) {
			shutterSound.release();
		}
		if (buttonSound != null) {
			buttonSound.release();
		}
		releaseCamera();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The camera is not released here; releaseCamera runs from surfaceDestroyed and onDestroy.
		super.onPause();
	}

	@Override
	protected void onResume() {

		// Lets detectFace post countdowns again and allows a new shot after returning to this
		// screen.
		attemptCount = 3;
		capturing = false;
		super.onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Reconfigures and restarts the preview on every surface change, choosing sizes again from
		// the stored lists; if openCamera failed, this finishes the activity.
		configCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opening waits for the surface because openCamera attaches surfaceHolder as the preview
		// display.
		openCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here means a later surfaceCreated finds camera null and opens it again.
		releaseCamera();
	}

}
