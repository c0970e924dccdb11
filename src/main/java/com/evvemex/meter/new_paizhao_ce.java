/*
 * Runs a full-screen camera screen that guides the user to frame a face, takes or picks a photo,
 * and turns server replies into facial ratios and a score. Camera setup follows the surface
 * lifecycle: surfaceCreated opens the camera, and surfaceChanged sets sizes, orientation and the
 * preview callback. decodeCapturedImage stores a rotated, downscaled bitmap in face1. detectFace
 * reads face1 to update the overlay and, after enough in-range detections, posts the countdown.
 * onResult, onText and onValue chain the server steps and share imageByteStream, deviceId,
 * authDate and the point map, and several failure paths send message 0 to the handler.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmetro.system.AdviceThread;
import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.MeterData;
import com.belmetro.system.PersonalityThread;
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
 * Implements the surface, click and three server-reply callbacks itself, so camera, UI and network
 * results all arrive on this one instance and work through its fields.
 */
public class new_paizhao_ce extends Activity implements
		SurfaceHolder.Callback, View.OnClickListener, ResultCallback, TextCallback,
		ValueCallback {
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	myImageView2 faceOverlay;
	Camera camera;
	/**
	 * Chosen by getOptimalPreviewSize from previewSizes, which openCamera fills from the open
	 * camera.
	 */
	Camera.Size previewSize;
	List<Camera.Size> previewSizes;
	Camera.Size pictureSize;
	List<Camera.Size> pictureSizes;
	/**
	 * Set in onCreate. Above 1 it enables camera switching and the front-camera mirror check in
	 * decodeCapturedImage.
	 */
	int cameraCount;
	/**
	 * Starts at 0. onCreate moves it to the last front-facing camera, and the switch button
	 * toggles it with abs(cameraId - 1).
	 */
	int cameraId = 0;
	int screenWidth;
	int screenHeight;
	int shortSide;
	/**
	 * Size and margin of the face-frame image, derived from screen size in onCreate.
	 */
	RelativeLayout.LayoutParams previewParams;
	/* 语音音效 */
	SoundPool shutterSound;
	SoundPool clickSound;
	int shutterSoundId;
	int clickSoundId;
	/**
	 * Dismissed in onDestroy when set.
	 */
	Dialog dialog;
	ImageButton cameraButton;
	/**
	 * Hidden as soon as the shutter is pressed.
	 */
	ImageView okNumImage;

	/* 图片相关 */
	ByteArrayOutputStream imageByteStream;
	/**
	 * Path of the gallery image copied in onActivityResult; later passed to FeatureCrops.save.
	 */
	String savedPath;
	String saveDirectory;
	/**
	 * Photo dimensions used to map landmark percentages to screen points; photoWidth must be
	 * non-zero before toScreenPoint runs.
	 */
	int photoWidth;
	int photoHeight;

	final int S_FREE = 0;
	final int S_HANDLE = 1;
	final int S_WAITING = 2;
	int previewFrameCount = S_FREE;
	/**
	 * Blocks a second takePicture until onResume clears it.
	 */
	boolean takingPicture = false;
	/**
	 * Passed to startActivityForResult; onActivityResult does not compare the request code against
	 * it.
	 */
	int requestCodePick = 1;
	int showCount = 1;
	String deviceId;
	/**
	 * Receives message 0 on failures, message 3 after a gallery copy, the countdown runnable and
	 * overlay redraws.
	 */
	Handler handler = new PaizhaoHandler(this);

	/* 服务器返回结果 */
	String authDate = "";
	String personalityText = "\u7ef5\u7ee3\u524d\u7a0b\uff0c\u987b\u9760\u81ea\u529bn\u591a\u7528\u667a\u8c0b\uff0c\u80fd\u594f\u5927\u529f:\u4e3b\u4eba\u6027\u683c\u7c7b\u578b\uff1a[\u4e0d\u5584\u8868\u8fbe/\u7591\u5fc3\u5927\u578b]\uff0c\u5176\u5177\u4f53\u8868\u73b0\u4e3a\uff1a\u5728\u4e4e\u8eab\u8fb9\u5404\u4eba\u5bf9\u81ea\u5df1\u7684\u8bc4\u4ef7\u53ca\u89c2\u611f\uff0c\u4e0d\u5584\u8868\u8fbe\u4e2a\u4eba\u60c5\u611f\uff0c\u662f\u4e2a\u5148\u8003\u8651\u522b\u4eba\u611f\u53d7\uff0c\u518d\u4f5c\u51fa\u76f8\u5e94\u914d\u5408\u7684\u5185\u655b\u4e00\u65cf\u3002\u5bf9\u4e8e\u7231\u4fa3\uff0c\u7ecf\u5e38\u5b58\u6709\u6000\u7591\u4e4b\u5fc3\u3002:\u5409:10:0";
	/**
	 * Second colon-separated field of an "ok" reply in onResult.
	 */
	String result;
	/**
	 * Gender string from the landmark JSON, also copied to AppStore.gender.
	 */
	String sex;
	/**
	 * Digits before the decimal point of the score, sent to AdviceThread.
	 */
	String fsocre;
	/**
	 * Folded ratios; each lies in (0, 1] and equals 1 only at its reference value.
	 */
	float eye_yanbai;
	float nose_dsgkd;
	float quanluan;
	/**
	 * Landmark name to screen point. The same map instance is handed to AppStore.landmarks.
	 */
	HashMap<String, PointF> point = new HashMap<String, PointF>();
	/**
	 * Passed to AdviceThread; onText switches it to "k" when c_c is at least 1.2.
	 */
	String sname = "j";

	/* 从视频获取人脸数据 */
	Camera.PreviewCallback mPrevCbk = new PreviewFrameListener(this);
	/**
	 * Passed to takePicture when the shutter is pressed.
	 */
	Camera.PictureCallback mSnapCbk = new PhotoTakenListener(this);

	/**
	 * Latest rotated, downscaled capture from decodeCapturedImage; detectFace reads it and
	 * onDestroy recycles it.
	 */
	Bitmap face1 = null;
	/**
	 * Counts down in-range detections before the countdown starts. See detectFace.
	 */
	int accuracy = 2;
	/**
	 * 3 after onResume and 4 once the shutter is pressed; detectFace posts the countdown only
	 * while it is below 4.
	 */
	int code = 3;
	/**
	 * Posted by detectFace once accuracy reaches zero.
	 */
	Runnable runnable = new CountdownTask(this);

	/* 将关键点的百分比坐标换算为屏幕坐标，并按部位做偏移修正 */
	private PointF toScreenPoint(JSONObject landmark, String object_name) {
		// Maps a landmark's percentage coordinates to screen pixels, then nudges the point by a
		// fixed offset for its face region.
		PointF point = new PointF();
		try {
			// Height of the photo when it is scaled to screen width, in integer math. Example:
			// screen width 720 and photo 600x800 gives 720*800/600 = 960. A photoWidth of 0 throws
			// ArithmeticException, which the JSONException catch does not handle.
			int kk = this.screenWidth * this.photoHeight / this.photoWidth;
			double x = landmark.getDouble("x");
			double y = landmark.getDouble("y");
			// x and y are percentages. Example: x = 50 on a 720 px screen gives 360, and y = 25
			// with kk = 960 gives 240.
			point.x = (float) this.screenWidth * (float) x / 100;
			point.y = (float) y * kk / 100;
			if (object_name.startsWith("mouth")) {
				// Mouth points move up 7 px.
				point.y = point.y - 7;
			} else if (object_name.startsWith("contour_left")) {
				// Uses the last character as the contour index, so contour_left7 gives "7". This
				// only works for single-digit indices. Points 1–2 shift by (+5, -10), points 3–7
				// by (+10, -10) and points 8–9 by (+10, -15).
				String l = object_name.substring(object_name.length()-1);
				if (Integer.valueOf(l) <= 2) {
					point.x=point.x+5;
					point.y = point.y - 10;
				} else if (Integer.valueOf(l) >= 3
						&& Integer.valueOf(l) <= 7 ) {
					point.x=point.x+10;
					point.y = point.y - 10;
				} else if(Integer.valueOf(l)>7){
					point.x=point.x+10;
					point.y = point.y - 15;
				}
			} else if (object_name.startsWith("contour_right")) {
				// Right contour bins differ from the left: point 1 shifts by (-5, -10), points 2–4
				// by (0, -10) and 5 and above by (0, -15).
				String l = object_name.substring(object_name.length()-1);
				if (Integer.valueOf(l) <= 1) {
					point.x=point.x-5;
					point.y = point.y - 10;
				} else if (Integer.valueOf(l) >= 2
						&& Integer.valueOf(l) <= 4) {
					point.y = point.y - 10;
				} else if (Integer.valueOf(l)>4){
					point.y = point.y - 15;
				}
			} else if (object_name.startsWith("contour_chin")) {
				// The chin moves up the most, by 20 px.
				point.y = point.y - 20;
			} else {
				// Eyes, eyebrows and nose move up 5 px.
				point.y = point.y - 5;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return point;
	}

	/* 找到最适size */
	private static Camera.Size getOptimalPreviewSize(List<Camera.Size> list,
			int i, int j) {
		// Allowed difference between a size's width/height ratio and the target ratio.
		double d = 0.1D;
		double d1 = (double) i / (double) j;
		Camera.Size size = null;
		// Best height gap so far, starting at infinity so the first matching size wins.
		double d2 = (1.0D / 0.0D);
		Iterator<Camera.Size> iterator;
		// A null list gives null. An empty list also ends with null after both passes.
		if (list == null)
			return null;
		iterator = list.iterator();
		// First pass keeps only sizes within 0.1 of the target ratio and picks the height closest
		// to j. Because of the strict comparison, an earlier size wins a tie.
		do {
			if (!iterator.hasNext())
				break;
			Camera.Size size1 = iterator.next();
			if (Math.abs((double) size1.width / (double) size1.height - d1) > d)
				continue;
			if (Math.abs(size1.height - j) >= d2)
				continue;
			size = size1;
			d2 = Math.abs(size1.height - j);
		} while (true);
		// Fallback pass ignores the ratio and takes the height closest to j. Example: a 720x1280
		// target has ratio 0.56, so a list of only landscape sizes like 1280x720 (ratio 1.78)
		// fails the first pass and is judged by height alone.
		if (size == null) {
			d = (1.0D / 0.0D);
			iterator = list.iterator();
			do {
				if (!iterator.hasNext())
					break;
				Camera.Size size2 = iterator.next();
				if (Math.abs(size2.height - j) >= d)
					continue;
				size = size2;
				d = Math.abs(size2.height - j);
			} while (true);
		}
		return size;
	}

	/* 配置相机参数 */
	private void initCamera() {
		// Preview is matched to the screen size, and pictures are matched to 720x480 (ratio 1.5,
		// height 480). Both results are used directly below, so neither list may yield null.
		previewSize = getOptimalPreviewSize(previewSizes, screenWidth,
				screenHeight);
		pictureSize = getOptimalPreviewSize(pictureSizes, 720, 480);
		// A null camera means openCamera failed, and the activity closes.
		if (camera != null) {

			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			List<String> listFocus = parameters.getSupportedFocusModes();
			// 判断是否支持连续自动聚焦模式
			if (listFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			// On API 8 and later, setDisplayOrientation(90) is called by reflection to show the
			// preview upright in portrait. Older versions only set the rotation parameter. A
			// reflection failure is logged, and preview starts anyway.
			if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
				Method mtd;
				try {
					mtd = camera.getClass().getMethod("setDisplayOrientation",
							new Class[] { int.class });
					if (mtd != null) {
						mtd.invoke(camera, 90);
					}
				} catch (Exception e) {
					Log.e("Came_e", "图像出错");
				}
			} else {
				parameters.setRotation(90);
			}

			// Parameters are applied before the callback is attached and before preview starts, so
			// the first frames already use these sizes.
			camera.setParameters(parameters);
			camera.setPreviewCallback(mPrevCbk);
			camera.startPreview();
		} else {
			finish();
		}
	}

	/* 打开照相机 */
	private void openCamera() {
		Log.e("zoudaocreatele", "create");
		// Opens only when no camera is held, so repeated surfaceCreated calls reuse the current
		// one.
		if (camera == null) {
			try {
				camera = Camera.open(cameraId);
				// 预览size
				pictureSizes = camera.getParameters()
						.getSupportedPictureSizes();
				previewSizes = camera.getParameters()
						.getSupportedPreviewSizes();
				// Binds the preview to this activity's surface.
				camera.setPreviewDisplay(surfaceHolder);
			} catch (Exception exception) {
				// Any failure leaves camera null, so the next initCamera call finishes the
				// activity.
				camera = null;
				Toast.makeText(new_paizhao_ce.this, "对不起相机故障，无法打开相机服务", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	/* 释放照相机 */
	private void releaseCamera() {
		// Stops preview before release and nulls the field so openCamera can open the camera
		// again.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}

	}

	/* 人脸检测并更新取景提示 */
	public final void detectFace() {
		// Looks for at most one face in face1, which must be non-null, RGB_565 and of even width.
		FaceDetector faceDetector = new FaceDetector(face1.getWidth(),
				face1.getHeight(), 1);
		FaceDetector.Face faces[] = new FaceDetector.Face[1];
		int count = faceDetector.findFaces(face1, faces);
		if (count > 0) {
			System.out.println("发现人脸" + count);
			FaceDetector.Face face = faces[0];
			float bitmapEyeDistance = face.eyesDistance();
			PointF f = new PointF();
			face.getMidPoint(f);
			face.pose(0);

			// Both midpoint coordinates are scaled by screenHeight, over the bitmap width for x
			// and the bitmap height for y. The eye distance is scaled the same way as x.
			float x1 = ((f.x * screenHeight) / face1.getWidth());
			float y1 = (f.y * screenHeight) / face1.getHeight();
			float eyeDistance = bitmapEyeDistance * screenHeight / face1.getWidth();
			// Target eye distance is 170 px at a 720 px reference height. Example: screenHeight
			// 1280 gives 170*1280/720 = 302.
			int kk = 170 * screenHeight / 720;
			// Integer ratio of screenHeight to 720: 1280 gives 1, 1920 gives 2, and anything under
			// 720 gives 0.
			int jin = screenHeight / 720;
			int jin2 = 5;
			faceOverlay.scale=jin;
			f.x = x1;
			f.y = y1;
			faceOverlay.screenWidth = screenWidth;
			faceOverlay.screenHeight = screenHeight;
			// More than 5 px from the target shows one of two tip images and resets accuracy to 2.
			// Within the band the ok image shows. Example: with kk = 302, an eye distance of 310
			// (+8) takes the first branch and 299 (-3) counts as in range.
			if (eyeDistance - kk > jin2) {
				faceOverlay.okFlag=0;
				faceOverlay.tipDrawable = R.drawable.new_paizhao_tx_yuan;
				accuracy = 2;
			} else if (eyeDistance - kk < -jin2) {
				faceOverlay.okFlag=0;
				faceOverlay.tipDrawable = R.drawable.new_paizhao_tx_jin;
				accuracy = 2;
			} else {
				faceOverlay.tipDrawable = R.drawable.new_paizhao_tx_ok;
				faceOverlay.okFlag=1;
				accuracy--;
				// Two in-range detections in a row (accuracy 2, then 1, then 0) post the
				// countdown. Every later in-range detection posts it again until code reaches 4 or
				// an out-of-range detection resets accuracy.
				if (accuracy <= 0 && code < 4) {
					handler.post(runnable);
				}
			}

			// The box swaps axes: left and right come from the mapped y, and top and bottom come
			// from screenHeight minus the mapped x, each padded by eyeDistance.
			faceOverlay.faceLeft = (int) f.y;
			faceOverlay.faceTop = (int) (screenHeight - f.x - eyeDistance);
			faceOverlay.faceRight = (int) (f.y + eyeDistance);
			faceOverlay.faceBottom = (int) (eyeDistance + (screenHeight - f.x));
		} else {
			// With no face, the box collapses to zeros.
			faceOverlay.faceLeft=0;
			faceOverlay.faceTop=0;
			faceOverlay.faceRight=0;
			faceOverlay.faceBottom=0;
		}

		// Posted after either branch, so the overlay redraws with the new box or the cleared one.
		handler.post(new InvalidateViewTask(this));
	}

	/* 网络方法 */
	@Override
	public final void onResult(String message) {
		// An "ok" reply needs at least three colon-separated fields, as in "ok:R:D". Fewer fields
		// throw ArrayIndexOutOfBoundsException.
		String s[] = message.split(":");
		if (s[0].equals("ok")) {
			this.result = s[1];
			this.authDate = s[2];

			/* 图片分析 */
			new SubmitTask(new_paizhao_ce.this,
					imageByteStream.toByteArray(), deviceId).start();
		} else {
			// Any first field other than "ok" sends message 0.
			handler.sendEmptyMessage(0);
		}
	}

	/* 按指定编码方式从字节数据解码图片，并旋转、压缩 */
	public final void decodeCapturedImage(byte[] data, int decodeFormat) {
		BitmapFactory.Options faceOptions = new BitmapFactory.Options();
		/* 图像编码方式 */
		if (decodeFormat == 0) {
			// decodeFormat 0 gives ARGB_8888, and any other value gives RGB_565. FaceDetector
			// accepts only RGB_565 bitmaps, so images passed to detectFace must use a non-zero
			// format.
			faceOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		} else {
			faceOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		/* 图片正装 */
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
				faceOptions);
		try {
			int faceWidth = bitmap.getWidth();
			int faceHeight = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// On API 10 and later with several cameras, a front-facing camera (except one listed
			// device model) is flipped vertically and rotated -90°. Every other case is rotated
			// 90°.
			if (Integer.valueOf(Build.VERSION.SDK) >= 10
					&& cameraCount > 1) {
				android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
				android.hardware.Camera.getCameraInfo(cameraId, info);
				if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
						&& !Build.MODEL.equals("M040")) {
					matrix.setScale(1, -1);
					matrix.postRotate(-90);
				} else {
					matrix.postRotate(90);
				}
			} else {
				matrix.postRotate(90);
			}

			// face1 is replaced by a transformed copy of the decoded bitmap.
			face1 = Bitmap.createBitmap(bitmap, 0, 0, faceWidth, faceHeight,
					matrix, true);
			// 照片压缩
			if (face1.getHeight() > 600) {
				int w = face1.getWidth() * 600 / face1.getHeight();
				if (w % 2 != 0) {
					w = w - 1;
				}
				face1 = Bitmap.createScaledBitmap(face1, w, 600, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Frees the decoded source now that face1 holds the transformed copy.
		bitmap.recycle();
	}

	/* 算法处理 */
	@Override
	public final void onText(String msg) {
		// Replies longer than 20 characters are treated as landmark JSON. Shorter ones start the
		// personality lookup instead.
		if (msg.length() > 20) {
			try {
				// The map is cleared first, so a parse that fails part way leaves only the
				// landmarks read so far. AppStore.landmarks is reassigned only after every landmark
				// is read.
				point.clear();
				JSONObject landmarks = new JSONObject(msg);
				// The gender is also stored in AppStore for other screens.
				this.sex = landmarks.getString("gender");
				AppStore.gender = this.sex;
				JSONObject info = landmarks.getJSONObject("landmark");
				JSONObject landmark = info.getJSONObject("contour_chin");
				point.put("contour_chin", toScreenPoint(landmark, "contour_chin"));
				// Reads contour_left1–9 and contour_right1–9. Each getJSONObject throws on a
				// missing key, which ends the parse.
				for (int i = 1; i <= 9; i++) {
					landmark = info.getJSONObject("contour_left" + i);
					point.put("contour_left" + i,
							toScreenPoint(landmark, "contour_left" + i));
					landmark = info.getJSONObject("contour_right" + i);
					point.put("contour_right" + i,
							toScreenPoint(landmark, "contour_right" + i));
				}
				landmark = info.getJSONObject("left_eye_bottom");
				point.put("left_eye_bottom", toScreenPoint(landmark, "left_eye_bottom"));
				landmark = info.getJSONObject("left_eye_center");
				point.put("left_eye_center", toScreenPoint(landmark, "left_eye_center"));
				landmark = info.getJSONObject("left_eye_left_corner");
				point.put("left_eye_left_corner",
						toScreenPoint(landmark, "left_eye_left_corner"));
				landmark = info.getJSONObject("left_eye_lower_left_quarter");
				point.put("left_eye_lower_left_quarter",
						toScreenPoint(landmark, "left_eye_lower_left_quarter"));
				landmark = info.getJSONObject("left_eye_lower_right_quarter");
				point.put("left_eye_lower_right_quarter",
						toScreenPoint(landmark, "left_eye_lower_right_quarter"));
				landmark = info.getJSONObject("left_eye_pupil");
				point.put("left_eye_pupil", toScreenPoint(landmark, "left_eye_pupil"));
				landmark = info.getJSONObject("left_eye_right_corner");
				point.put("left_eye_right_corner",
						toScreenPoint(landmark, "left_eye_right_corner"));
				landmark = info.getJSONObject("left_eye_top");
				point.put("left_eye_top", toScreenPoint(landmark, "left_eye_top"));
				landmark = info.getJSONObject("left_eye_upper_left_quarter");
				point.put("left_eye_upper_left_quarter",
						toScreenPoint(landmark, "left_eye_upper_left_quarter"));
				landmark = info.getJSONObject("left_eye_upper_right_quarter");
				point.put("left_eye_upper_right_quarter",
						toScreenPoint(landmark, "left_eye_upper_right_quarter"));

				landmark = info.getJSONObject("left_eyebrow_left_corner");
				point.put("left_eyebrow_left_corner",
						toScreenPoint(landmark, "left_eyebrow_left_corner"));
				landmark = info.getJSONObject("left_eyebrow_lower_left_quarter");
				point.put("left_eyebrow_lower_left_quarter", toScreenPoint(landmark,
						"left_eyebrow_lower_left_quarter"));
				landmark = info.getJSONObject("left_eyebrow_lower_middle");
				point.put("left_eyebrow_lower_middle",
						toScreenPoint(landmark, "left_eyebrow_lower_middle"));
				landmark = info.getJSONObject("left_eyebrow_lower_right_quarter");
				point.put("left_eyebrow_lower_right_quarter", toScreenPoint(landmark,
						"left_eyebrow_lower_right_quarter"));
				landmark = info.getJSONObject("left_eyebrow_right_corner");
				point.put("left_eyebro_right_corner",
						toScreenPoint(landmark, "left_eyebro_right_corner"));
				landmark = info.getJSONObject("left_eyebrow_upper_left_quarter");
				point.put("left_eyebrow_upper_left_quarter", toScreenPoint(landmark,
						"left_eyebrow_upper_left_quarter"));
				landmark = info.getJSONObject("left_eyebrow_upper_middle");
				point.put("left_eyebrow_upper_middle",
						toScreenPoint(landmark, "left_eyebrow_upper_middle"));
				landmark = info.getJSONObject("left_eyebrow_upper_right_quarter");
				point.put("left_eyebrow_upper_right_quarter", toScreenPoint(landmark,
						"left_eyebrow_upper_right_quarter"));
				landmark = info.getJSONObject("mouth_left_corner");
				point.put("mouth_left_corner",
						toScreenPoint(landmark, "mouth_left_corner"));
				landmark = info.getJSONObject("mouth_lower_lip_bottom");
				point.put("mouth_lower_lip_bottom",
						toScreenPoint(landmark, "mouth_lower_lip_bottom"));
				// Reads three points each for the four lip contours and the two nose contours.
				for (int i = 1; i <= 3; i++) {
					landmark = info.getJSONObject("mouth_lower_lip_left_contour"
							+ i);
					point.put("mouth_lower_lip_left_contour" + i, toScreenPoint(landmark,
							"mouth_lower_lip_left_contour" + i));
					landmark = info
							.getJSONObject("mouth_lower_lip_right_contour" + i);
					point.put("mouth_lower_lip_right_contour" + i, toScreenPoint(
							landmark, "mouth_lower_lip_right_contour" + i));
					landmark = info
							.getJSONObject("mouth_upper_lip_right_contour" + i);
					point.put("mouth_upper_lip_right_contour" + i, toScreenPoint(
							landmark, "mouth_upper_lip_right_contour" + i));
					landmark = info
							.getJSONObject("mouth_upper_lip_left_contour" + i);
					point.put("mouth_upper_lip_left_contour" + i, toScreenPoint(landmark,
							"mouth_upper_lip_left_contour" + i));
					landmark = info.getJSONObject("nose_contour_left" + i);
					point.put("nose_contour_left" + i,
							toScreenPoint(landmark, "nose_contour_left" + i));
					landmark = info.getJSONObject("nose_contour_right" + i);
					point.put("nose_contour_right" + i,
							toScreenPoint(landmark, "nose_contour_right"));
				}
				landmark = info.getJSONObject("mouth_lower_lip_top");
				point.put("mouth_lower_lip_top",
						toScreenPoint(landmark, "mouth_lower_lip_top"));
				landmark = info.getJSONObject("mouth_right_corner");
				point.put("mouth_right_corner",
						toScreenPoint(landmark, "mouth_right_corner"));
				landmark = info.getJSONObject("mouth_upper_lip_bottom");
				point.put("mouth_upper_lip_bottom",
						toScreenPoint(landmark, "mouth_upper_lip_bottom"));
				landmark = info.getJSONObject("mouth_upper_lip_top");
				point.put("mouth_upper_lip_top",
						toScreenPoint(landmark, "mouth_upper_lip_top"));
				landmark = info.getJSONObject("nose_contour_lower_middle");
				point.put("nose_contour_lower_middle",
						toScreenPoint(landmark, "nose_contour_lower_middle"));
				landmark = info.getJSONObject("nose_left");
				point.put("nose_left", toScreenPoint(landmark, "nose_left"));
				landmark = info.getJSONObject("nose_right");
				point.put("nose_right", toScreenPoint(landmark, "nose_right"));
				landmark = info.getJSONObject("nose_tip");
				point.put("nose_tip", toScreenPoint(landmark, "nose_tip"));
				landmark = info.getJSONObject("right_eye_bottom");
				point.put("right_eye_bottom", toScreenPoint(landmark, "right_eye_bottom"));
				landmark = info.getJSONObject("right_eye_center");
				point.put("right_eye_center", toScreenPoint(landmark, "right_eye_center"));
				landmark = info.getJSONObject("right_eye_left_corner");
				point.put("right_eye_left_corner",
						toScreenPoint(landmark, "right_eye_left_corner"));
				landmark = info.getJSONObject("right_eye_lower_left_quarter");
				point.put("right_eye_lower_left_quarter",
						toScreenPoint(landmark, "right_eye_lower_left_quarter"));
				landmark = info.getJSONObject("right_eye_lower_right_quarter");
				point.put("right_eye_lower_right_quarter",
						toScreenPoint(landmark, "right_eye_lower_right_quarter"));
				landmark = info.getJSONObject("right_eye_pupil");
				point.put("right_eye_pupil", toScreenPoint(landmark, "right_eye_pupil"));
				landmark = info.getJSONObject("right_eye_right_corner");
				point.put("right_eye_right_corner",
						toScreenPoint(landmark, "right_eye_right_corner"));
				landmark = info.getJSONObject("right_eye_top");
				point.put("right_eye_top", toScreenPoint(landmark, "right_eye_top"));
				landmark = info.getJSONObject("right_eye_upper_left_quarter");
				point.put("right_eye_upper_left_quarter",
						toScreenPoint(landmark, "right_eye_upper_left_quarter"));
				landmark = info.getJSONObject("right_eye_upper_right_quarter");
				point.put("right_eye_upper_right_quarter",
						toScreenPoint(landmark, "right_eye_upper_right_quarter"));

				landmark = info.getJSONObject("right_eyebrow_left_corner");
				point.put("right_eyebrow_left_corner",
						toScreenPoint(landmark, "right_eyebrow_left_corner"));
				landmark = info.getJSONObject("right_eyebrow_lower_left_quarter");
				point.put("right_eyebrow_lower_left_quarter", toScreenPoint(landmark,
						"right_eyebrow_lower_left_quarter"));
				landmark = info.getJSONObject("right_eyebrow_lower_middle");
				point.put("right_eyebrow_lower_middle",
						toScreenPoint(landmark, "right_eyebrow_lower_middle"));
				landmark = info.getJSONObject("right_eyebrow_lower_right_quarter");
				point.put("right_eyebrow_lower_right_quarter", toScreenPoint(landmark,
						"right_eyebrow_lower_right_quarter"));
				landmark = info.getJSONObject("right_eyebrow_right_corner");
				point.put("right_eyebrow_right_corner",
						toScreenPoint(landmark, "right_eyebrow_right_corner"));
				landmark = info.getJSONObject("right_eyebrow_upper_left_quarter");
				point.put("right_eyebrow_upper_left_quarter", toScreenPoint(landmark,
						"right_eyebrow_upper_left_quarter"));
				landmark = info.getJSONObject("right_eyebrow_upper_middle");
				point.put("right_eyebrow_upper_middle",
						toScreenPoint(landmark, "right_eyebrow_upper_middle"));
				landmark = info.getJSONObject("right_eyebrow_upper_right_quarter");
				point.put("right_eyebrow_upper_right_quarter", toScreenPoint(landmark,
						"right_eyebrow_upper_right_quarter"));

				AppStore.landmarks = point;

			} catch (Exception e1) {
			}
			// Runs even if parsing above stopped early. A missing landmark then yields a null
			// lookup, and the catch below sends message 0 instead of starting AdviceThread.
			try {

				// Reference length of 150 px per 720 px of screen width, computed in integer math.
				// Example: width 1080 gives 225.
				float bili = screenWidth * 150 / 720;
				// Distance between the two eye centers. Most lengths below are multiplied by
				// bili/er, so they are measured as if the eye distance were bili. Example: er =
				// 100, bili = 150 and a raw 50 px gap gives 75.
				double er = Math.sqrt(Math.pow(
						Math.abs(point.get("right_eye_center").x
								- point.get("left_eye_center").x), 2.0D)
						+ Math.pow(
								Math.abs(point.get("right_eye_center").y
										- point.get("left_eye_center").y), 2.0D));
				double en = Math.sqrt(Math.pow(Math.abs(point
						.get("right_eye_left_corner").x
						- point.get("left_eye_right_corner").x), 2.0D)
						+ Math.pow(Math.abs(point.get("right_eye_left_corner").y
								- point.get("left_eye_right_corner").y), 2.0D))
						* bili / er;
				double nk = Math.sqrt(Math.pow(Math.abs(point
						.get("right_eye_right_corner").x
						- point.get("left_eye_left_corner").x), 2.0D)
						+ Math.pow(Math.abs(point.get("right_eye_right_corner").y
								- point.get("left_eye_left_corner").y), 2.0D));
				double el1 = Math.sqrt(Math.pow(Math.abs(Math.floor(point
						.get("mouth_upper_lip_top").x)
						- Math.floor(point.get("right_eye_center").x)), 2.0D)
						+ Math.pow(Math.abs(Math.floor(point
								.get("mouth_upper_lip_top").y)
								- Math.floor(point.get("right_eye_center").y)),
								2.0D));
				// Face width at contour point 7, normalised.
				double c7 = Math.sqrt(Math.pow(
						Math.abs(point.get("contour_left7").x
								- point.get("contour_right7").x), 2.0D)
						+ Math.pow(
								Math.abs(point.get("contour_left7").y
										- point.get("contour_right7").y), 2.0D))
						* bili / er;
				// Face width at contour point 2, normalised; the main denominator for the ratios
				// below.
				double c2 = Math.sqrt(Math.pow(
						Math.abs(point.get("contour_left2").x
								- point.get("contour_right2").x), 2.0D)
						+ Math.pow(
								Math.abs(point.get("contour_left2").y
										- point.get("contour_right2").y), 2.0D))
						* bili / er;
				DecimalFormat df = new DecimalFormat("#.##");
				double el2 = Math.sqrt(Math.pow(Math.abs(point
						.get("nose_contour_lower_middle").x
						- point.get("mouth_upper_lip_top").x), 2.0D)
						+ Math.pow(Math.abs(point.get(
								"nose_contour_lower_middle").y
								- point.get("mouth_upper_lip_top").y), 2.0D));
				double nl = Math.sqrt(Math.pow(
						Math.abs(point.get("nose_left").x
								- point.get("nose_right").x), 2.0D)
						+ Math.pow(
								Math.abs(point.get("nose_right").y
										- point.get("nose_left").y), 2.0D))
						* bili / er;
				double nl1 = Math.sqrt(Math.pow(Math
						.abs(point.get("nose_contour_lower_middle").x
								- ((point.get("nose_contour_left1").x) + point
										.get("nose_contour_right1").x) / 2), 2.0D)
						+ Math.pow(Math.abs(point.get(
								"nose_contour_lower_middle").y
								- ((point.get("nose_contour_left1").y) + point
										.get("nose_contour_right1").y) / 2), 2.0D))
						* bili / er;
				double ec = Math.sqrt(Math.pow(Math.abs(point
						.get("nose_contour_lower_middle").x
						- point.get("contour_chin").x), 2.0D)
						+ Math.pow(Math.abs(point.get(
								"nose_contour_lower_middle").y
								- point.get("contour_chin").y), 2.0D))
						* bili / er;
				// Distance from the chin to the midpoint of the upper eyebrow middles, normalised.
				double cc = Math.sqrt(Math.pow(Math.abs(point
						.get("contour_chin").x
						- ((point.get("left_eyebrow_upper_middle").x) + point
								.get("right_eyebrow_upper_middle").x) / 2), 2.0D)
						+ Math.pow(Math.abs(point.get("contour_chin").y
								- ((point.get("left_eyebrow_upper_middle").y) + point
										.get("right_eyebrow_upper_middle").y) / 2),
								2.0D))
						* bili / er;
				double kui = Math.sqrt(Math.pow(Math
						.abs(point.get("mouth_right_corner").x
								- point.get("mouth_left_corner").x), 2.0D)
						+ Math.pow(Math.abs(point.get("mouth_right_corner").y
								- point.get("mouth_left_corner").y), 2.0D))
						* bili / er;
				double jk = Math.sqrt(Math
						.pow(Math.abs(point.get("mouth_lower_lip_bottom").x
								- point.get("contour_chin").x), 2.0D)
						+ Math.pow(Math.abs(point.get("mouth_lower_lip_bottom").y
								- point.get("contour_chin").y), 2.0D))
						* bili / er;
				double er_en = Math.sqrt(Math.pow(Math
						.abs(point.get("right_eye_left_corner").x
								- point.get("right_eye_right_corner").x), 2.0D)
						+ Math.pow(Math.abs(point.get("right_eye_left_corner").y
								- point.get("right_eye_right_corner").y), 2.0D))
						* bili / er;
				double el_er = Math.sqrt(Math.pow(Math.abs(point
						.get("left_eye_left_corner").x
						- point.get("left_eye_right_corner").x), 2.0D)
						+ Math.pow(Math.abs(point.get("left_eye_left_corner").y
								- point.get("left_eye_right_corner").y), 2.0D))
						* bili / er;
				System.out.println("contour_center=" + c2);
				// Absolute difference between the eyebrow-to-chin height and the contour-2 width.
				double y_x = Math.abs(cc - c2);

				System.out.println("y_sj" + cc);
				System.out.println("y_x" + y_x);
				System.out.println("眼部中心" + bili + "嘴大小" + kui + "眼睛内角" + en);
				double nl_ec = nl1 / bili;
				System.out.println("nl_ec" + nl_ec);
				double el_cc = er_en / c2;
				System.out.println("el_cc" + el_cc);
				double er_er = el_er / er_en;
				System.out.println("er_er" + er_er);
				double en_nk = en / nl;
				System.out.println("en_nk" + en_nk);
				double en_c2 = en / c2;
				System.out.println("en_c2" + en_c2);
				double nk_nl = nl / nl1;
				System.out.println("nk_nl" + nk_nl);
				double c7_c2 = c7 / c2;
				System.out.println("c7-c2" + c7_c2);
				double ml_ce = jk / c2;
				System.out.println("ml_ce=" + ml_ce);
				double ml_c2 = kui / c2;
				System.out.println("ml_c2" + ml_c2);
				/* 评分算法接口 */
				float sort = FaceMeasure.calculateScore(
						Float.valueOf(String.valueOf(nl_ec)).floatValue(),
						Float.valueOf(String.valueOf(el_cc)).floatValue(),
						Float.valueOf(String.valueOf(er_er)).floatValue(),
						Float.valueOf(String.valueOf(en_nk)).floatValue(),
						Float.valueOf(String.valueOf(en_c2)).floatValue(),
						Float.valueOf(String.valueOf(nk_nl)).floatValue(),
						Float.valueOf(String.valueOf(c7_c2)).floatValue(),
						Float.valueOf(String.valueOf(ml_c2)).floatValue(),
						Float.valueOf(String.valueOf(ml_ce)).floatValue(),
						Float.valueOf(String.valueOf(y_x)).floatValue());
				System.out.println("zongfen" + sort);
				// Gives the same value as en_c2: the inner eye-corner gap times bili/er, divided
				// by c2.
				double eyeGapRatio = Math
						.sqrt(Math.pow(
								Math.abs(point.get("right_eye_left_corner").x
										- point.get("left_eye_right_corner").x),
								2.0D)
								+ Math.pow(
										Math.abs(point.get("right_eye_left_corner").y
												- point
														.get("left_eye_right_corner").y),
										2.0D))
						* bili
						/ er
						/ c2;
				// Distance from the chin to the midpoint of the eye centers, normalised.
				double e3 = Math.sqrt(Math.pow(
						Math.abs(point.get("contour_chin").x
								- (point.get("left_eye_center").x + point
										.get("right_eye_center").x) / 2), 2.0D)
						+ Math.pow(
								Math.abs(point.get("contour_chin").y
										- (point.get("left_eye_center").y + point
												.get("right_eye_center").y) / 2),
								2.0D))
						* bili / er;
				// Nose-bottom-to-chin length over eyebrow-to-chin length.
				double ec_cc = ec / cc;

				// Each ratio is folded against its reference value so the result never exceeds 1
				// and equals 1 only at the reference. For example, eyeGapRatio = 0.52 gives 0.26/0.52 =
				// 0.5.
				if (eyeGapRatio > 0.26) {
					String s = String.valueOf(0.26D / eyeGapRatio);
					// substring(0, 6) needs at least six characters. A short string such as "0.5"
					// throws, and the outer catch then sends message 0 instead of the advice request.
					eye_yanbai = Float.valueOf(s.substring(0, 6));

				} else {

					String s = String.valueOf(eyeGapRatio / 0.26D);

					eye_yanbai = Float.valueOf(s.substring(0, 6));
				}
				// Reference value 0.7. Example: nk_nl = 0.9 gives 0.7/0.9 = 0.7777777777777778,
				// and the first six characters give 0.7777.
				if (nk_nl > 0.7) {
					String s = String.valueOf(0.7D / nk_nl);
					nose_dsgkd = Float.valueOf(s.substring(0, 6));
				} else {
					String s = String.valueOf(nk_nl / 0.7D);
					nose_dsgkd = Float.valueOf(s.substring(0, 6));
				}
				// Reference value 0.5. Example: ec_cc = 0.6 gives 0.5/0.6 = 0.8333333333333334,
				// which is cut to 0.8333.
				if (ec_cc > 0.5) {
					String s = String.valueOf(0.5D / ec_cc);
					quanluan = Float.valueOf(s.substring(0, 6));
				} else {
					String s = String.valueOf(ec_cc / 0.5D);

					quanluan = Float.valueOf(s.substring(0, 6));
				}
				// Contour-2 width over chin-to-eye-midpoint length. At 1.2 or above, sname becomes
				// "k".
				double c_c = c2 / e3;
				System.out.println("c_c" + c_c);
				if (c_c >= 1.2) {
					sname = "k";
				}
				// Keeps the text before the first ".", so 85.6 gives "85". A NaN score has no ".",
				// so substring(0, -1) throws and the catch sends message 0.
				fsocre = String.valueOf(sort).substring(0,
						String.valueOf(sort).indexOf("."));
				/**
				 * 个性化建议
				 */
				new AdviceThread(
						new CeScoreReadingListener(this), fsocre, sex, sname).start();

			} catch (Exception e) {
				e.printStackTrace();
				// Any missing landmark, bad substring or other failure in scoring ends here with
				// message 0.
				handler.sendEmptyMessage(0);
			}
		} else {
			// Short reply: stale landmarks are cleared before the personality request uses
			// authDate from onResult.
			AppStore.landmarks = null;
			PersonalityThread t = new PersonalityThread(
					new CeTokenReadingListener(this), authDate);
			t.start();
		}
	}

	@Override
	public final void onValue(String msg) {
		// Long replies are measurement JSON. They are saved as crops of the picked image and
		// reduced to a score and face type, using the fixed gender "m".
		if (msg.length() > 20) {
			// savedPath must already point at the copied image from onActivityResult.
			FeatureCrops.save(msg, savedPath);
			MeterData soucetInfo = FaceMeasure.extractFaceRatios(msg,
					this.photoWidth, this.photoHeight, this.screenWidth);
			new AdviceThread(
					new CeRatioReadingListener(this),
					soucetInfo.score, "m", soucetInfo.faceType).start();
		} else {
			Random rand=new Random();
	    	// mark_two is a birth date "<year>_1_1" with a year from 1960 to 2009.
	    	String mark_two=(rand.nextInt(50)+1960)+"_1_1";
	    	// A short reply resubmits the same bytes from imageByteStream for analysis.
	    	new AnalysisTask(new_paizhao_ce.this,
	    			imageByteStream.toByteArray(),deviceId,"0",mark_two).start();
		}

	}

	/* 系统返回方法，用于获取图片 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick with data is handled. Cancel or null data does nothing.
		if (resultCode == RESULT_OK && data != null) {
			// 获取图片的URI地址
			System.out.println("调用了" + showCount + "次");
			Uri uri = data.getData();
			ContentResolver contentResolver = getContentResolver();
			// 根据URI获取Bitmap对象
			Bitmap xx = null;
			try {
				// Loads the full picked image, then rewrites it as a JPEG at a fixed path.
				xx = MediaStore.Images.Media.getBitmap(contentResolver, uri);
				// The directory is created if missing. A failure there is only logged, and the
				// write below then fails.
				saveDirectory = Environment.getExternalStorageDirectory() + "/"
						+ "mianxiang" + "/";
				try {
					File find = new File(saveDirectory);
					if (!find.isDirectory()) {
						find.mkdirs();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				String filename = "xiangce.jpg";
				File file1 = new File(saveDirectory, filename);
				// The fixed name is reused, so each pick replaces the previous copy.
				if (file1.exists()) {
					file1.delete();
				}
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file1.getPath()));
				// 高效方式写入
				xx.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				// 帮助垃圾回收
				xx.recycle();
				// Set only after the file is fully written and closed.
				savedPath = file1.getPath();
				System.out.println("图片路径" + savedPath);
			} catch (Exception e1) {
				// Any load or write failure returns without a message, so the flow stops silently.
				return;
			}
			// Message 3 is sent only when the copy succeeded, so savedPath is the picked image.
			handler.sendEmptyMessage(3);
		}

	}

	/* 控件点击事件 */
	@Override
	public void onClick(View view) {
		// The three button ids are checked separately, but a view matches at most one.
		if (view.getId() == R.id.new_paizhao_btn_camera) {
			// The guard lets only one capture run at a time. code = 4 stops detectFace from
			// posting more countdowns. camera must be open here.
			if (!takingPicture) {
				/* 拍照 */
				takingPicture = true;
				code = 4;
				okNumImage.setVisibility(View.GONE);
				shutterSound.play(shutterSoundId, 1, 1, 0, 0, 1);
				camera.takePicture(null, null, mSnapCbk);
			}

		}
		/* 返回系统相册返回结果通过onActivityResult（） */
		if (view.getId() == R.id.new_paizhao_btn_fh) {
			/* 打开系统相册 */
			clickSound.play(clickSoundId, 1, 1, 0, 0, 1);
			// Opens the gallery picker; the result arrives in onActivityResult.
			startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodePick);
		}
		if (view.getId() == R.id.new_paizhao_btn_qh) {
			/* 更换相机 */
			clickSound.play(clickSoundId, 1, 1, 0, 0, 1);
			if (cameraCount > 1) {
				// Toggles between ids 0 and 1: 0 gives 1 and 1 gives 0. If onCreate chose id 2,
				// the first switch gives 1.
				cameraId = Math.abs(cameraId - 1);
				if (camera != null) {
					// The callback is cleared before stopping, so mPrevCbk gets no more frames
					// from the old camera.
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				// Reopens and configures directly, because the surface stays alive and no surface
				// callback will fire.
				openCamera();
				initCamera();
			} else {
				Toast.makeText(new_paizhao_ce.this, "亲，您的手机只有一个摄像头。", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen, so the preview fills the display used for the screen metrics below.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		/* 声音资源加载 */
		shutterSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		clickSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		shutterSoundId = shutterSound.load(this, R.raw.r010, 1);
		clickSoundId = clickSound.load(this, R.raw.btn_expert, 1);
		/* 提前获取手机串号信息 */
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Sent with every submit and analysis request. It can be null when the device reports no
		// id.
		deviceId = telephonyManager.getDeviceId();
		/* 获取屏幕信息 */
		try {

			String exterStorage = Environment.getExternalStorageState();
			// Only warns. The dialog does not block, and setup continues whether or not storage is
			// mounted.
			if (!exterStorage.equals(Environment.MEDIA_MOUNTED)) {
				/* 对话框提示 */
				new AlertDialog.Builder(this)
						.setTitle("在您手机上未发现sd卡，可能会影响使用！是否退出？")
						.setPositiveButton("退出", new ExitDialogListener(this))
						.setNegativeButton("继续", new NoOpDialogListener(this))
						.show();
			}
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Screen size drives preview sizing, the face-frame layout and every landmark and
			// detection scale. A failure here is swallowed and leaves both values at zero.
			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
			if (screenWidth > screenHeight) {
				shortSide = screenHeight;
			} else {
				shortSide = screenWidth;
			}

		} catch (Exception e) {
		}

		setContentView(R.layout.new_paizhao_ce);
		/* 获取控件 */
		ImageView image = (ImageView) this.findViewById(R.id.new_paizhao_renlian);
		/* 按屏幕比例设置人脸框大小并水平居中 */
		previewParams = new RelativeLayout.LayoutParams(
				screenWidth*400/720, screenHeight*460/1280);
		previewParams.setMargins(0, screenHeight*240/1280, 0, 0);
		previewParams
				.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		image.setLayoutParams(previewParams);
		/* 切换摄像头按钮 */
		ImageButton switchButton = (ImageButton) this
				.findViewById(R.id.new_paizhao_btn_qh);
		/*点击OK的数字按钮*/
		okNumImage=(ImageView)this.findViewById(R.id.new_paizhao_oknum);
		
		cameraButton = (ImageButton) this.findViewById(R.id.new_paizhao_btn_camera);
		ImageButton albumButton = (ImageButton) this.findViewById(R.id.new_paizhao_btn_fh);
		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		/* 获取当前设备照相机个数 */
		cameraCount = android.hardware.Camera.getNumberOfCameras();
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		/* 有多个摄像头时选用前置摄像头 */
		if (cameraCount > 1) {
			// The last front-facing camera wins. With none, cameraId stays 0.
			for (int i = 0; i < cameraCount; i++) {
				android.hardware.Camera.getCameraInfo(i, info);
				if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
					cameraId = i;
				}
			}
		}
		// 相机预览接口
		surfaceView = (SurfaceView) this.findViewById(R.id.new_paizhao_sv);
		// 获取控制View的SurfaceHolder
		surfaceHolder = surfaceView.getHolder();
		// Makes this activity receive surfaceCreated, surfaceChanged and surfaceDestroyed, which
		// drive the camera lifecycle.
		surfaceHolder.addCallback(this);
		// 表示使用推送方式更新【Push Surface】
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		faceOverlay = (myImageView2) this.findViewById(R.id.new_paizhao_myimg);

	}

	/* Activity调用方法 */
	@Override
	protected void onDestroy() {
		// Frees the dialog, sounds, bitmap and camera before the activity is torn down.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (shutterSound != null) {
			shutterSound.release();
		}
		if (clickSound != null) {
			clickSound.release();
		}
		if (face1 != null) {
			face1.recycle();
			face1 = null;
			System.gc();
		}
		releaseCamera();
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// The camera is not released here; surfaceDestroyed releases it when the surface goes
		// away.
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-enables the shutter and countdown after returning from the picker or another screen.
		code = 3;
		takingPicture = false;
		super.onResume();
	}

	/* 预览界面回调方法 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format,
			int width, int height) {
		Log.e("zoudaochange", "change");
		// Runs on every surface change and reconfigures the camera. If openCamera failed,
		// initCamera closes the activity.
		initCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Opening here guarantees the surface exists for setPreviewDisplay.
		openCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.e("zoudaodestroy", "destroy");
		// Frees the camera when the surface goes away. surfaceCreated opens it again.
		releaseCamera();
	}
}
