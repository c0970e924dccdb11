/*
 * Takes a photo path from the launching intent, shows the photo, shrinks it to 600 pixels high,
 * and writes it as an 80% JPEG both to a timestamped file and to an in-memory byte array, then
 * starts PhotoProcessThread with this activity as the callback. The three callback methods each
 * handle one kind of reply. onResult reads an "ok:id:token" reply and starts SubmitTask. onText
 * turns landmark JSON into screen points, derives face-proportion ratios and a score, then starts
 * AdviceThread; onValue branches on channel, and replies of 20 characters or fewer send onText and
 * onValue down fallback paths. Instance fields carry state between these steps, and messages 0, 1
 * and 2 go to the handler.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;
import com.belmetro.system.EyeScoreResult;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.MeterData;
import com.belmetro.system.PersonalityThread;
import com.belmetro.system.PhotoProcessThread;
import com.belmetro.system.ResultCallback;
import com.belmetro.system.AdviceThread;
import com.belmetro.system.SubmitTask;
import com.belmetro.system.TextCallback;
import com.belmetro.system.ValueCallback;

/**
 * Implements all three callback interfaces, so the same instance is passed to every worker it
 * starts. Each callback reads and writes the shared fields below.
 */
public class new_xiangce extends Activity implements ResultCallback, TextCallback, ValueCallback {
	/**
	 * First holds the full decoded photo, then is replaced by the 600-pixel-high copy that is
	 * saved and encoded; onDestroy recycles whichever one it holds last.
	 */
	Bitmap bitmap = null;
	/**
	 * Window width in pixels, read in onCreate; it is the target width for landmark scaling and
	 * the base of the reference length m in onText.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Size of the photo as decoded, before the resize to 600 pixels high.
	 */
	int originalWidth;
	int originalHeight;
	/**
	 * Folder that receives the resized JPEG, chosen in onCreate by storage state.
	 */
	String saveDir;
	/**
	 * Exists only inside onCreate: it receives the JPEG, its bytes are copied to jpegBytes, then
	 * it is closed and set to null.
	 */
	ByteArrayOutputStream jpegBuffer;

	ImageView picView;
	Dialog dialog;

	// 测试图片 预览尺寸
	int previewWidth;
	/**
	 * Screen width scaled by the photo's aspect ratio: a 1000x1500 photo on a 720-wide screen
	 * gives 720 * 1500 / 1000 = 1080.
	 */
	int previewHeight;

	/**
	 * Second and third colon-separated parts of a successful onResult reply.
	 */
	String resultId;
	/**
	 * Used by the short-reply path of onText to start PersonalityThread; the channel 1 branch of
	 * onValue overwrites it with the evaluation text.
	 */
	String token;

	String detectTag;
	/**
	 * The 80% JPEG of the 600-high image, passed with deviceId to both SubmitTask and
	 * AnalysisTask.
	 */
	byte[] jpegBytes;

	/**
	 * Closeness of three measured ratios to fixed targets, computed as the smaller divided by the
	 * larger, so each is at most 1 and equals 1 only when the ratio hits its target.
	 */
	float eyeRatio = 0;
	float noseRatio = 0;
	float browRatio = 0;

	/**
	 * Read from the "sex" extra; only the channel 1 evaluation in onValue uses it.
	 */
	int sex = 0;
	String deviceId;

	/**
	 * Receives message 0 on failure paths, 1 once onCreate has started processing, and 2 when the
	 * channel 1 evaluation finishes.
	 */
	Handler handler = new AlbumMessageHandler(this);

	/**
	 * Starts as the intent's path, then onCreate replaces it with the path of the saved resized
	 * JPEG, which later goes to FeatureCrops.save.
	 */
	String picPath = "";
	int channel = 0;// 测试方式 1 美丽测试 0 面相测试
	int model = 0;// 测试模块 默认0
	/**
	 * Size of the resized image (height 600), set in onCreate; landmarkPoint and the FaceMeasure
	 * calls use it to map reply coordinates onto the screen.
	 */
	int imageWidth = 0;
	int imageHeight = 0;

	// 特征点集合
	HashMap landmarks = new HashMap();

	/**
	 * 接口返回的json 转为 Landmark
	 */
	private PointF landmarkPoint(JSONObject json, String pointName) {
		// Maps a landmark's x and y, read as percentages of the image, onto a screen-wide preview,
		// then nudges it by a fixed pixel offset chosen from the point's name.
		PointF p = new PointF();
		try {
			// Height is scaled in int arithmetic before conversion to float: screenWidth 720,
			// imageHeight 600 and imageWidth 450 give 720 * 600 / 450 = 960.
			float previewWidthScale = this.screenWidth;
			float previewHeightScale = this.screenWidth * imageHeight
			/ imageWidth;

			// With that 720 by 960 preview, x = 50 and y = 25 map to (360, 240); a name such as
			// "nose_tip" then falls through to the last branch, ending at (360, 235).
			p.x = previewWidthScale * (float) json.getDouble("x")
			/ 100;
			p.y = (float) previewHeightScale * (float) json.getDouble("y") /
			100;
			// Offsets depend on name prefix: mouth points move up 7 pixels, chin up 20, and points
			// without a prefix below up 5.
			if (pointName.startsWith("mouth")) {
				p.y -= 7;
			} else if (pointName.startsWith("contour_left")) {
				// Reads only the last character of the name as the contour index, so
				// "contour_left8" gives 8 and moves the point right 10 and up 15.
				int contour = Integer.valueOf(pointName.substring(pointName
						.length() - 1));
				if (contour <= 2) {
					p.x += 5;
					p.y -= 10;
				} else if (contour >= 3 && contour <= 7) {
					p.x += 10;
					p.y -= 10;
				} else {
					p.x += 10;
					p.y -= 15;
				}
			} else if (pointName.startsWith("contour_right")) {
				int contour = Integer.valueOf(pointName.substring(pointName
						.length() - 1));
				// Right-side contours shift left 5 only for index 1; indices 2 to 4 move up 10 and
				// higher ones up 15, with no horizontal shift.
				if (contour <= 1) {
					p.x -= 5;
					p.y -= 10;
				} else if (contour >= 2 && contour <= 4) {
					p.y -= 10;
				} else if (contour > 4) {
					p.y -= 15;
				}
			} else if (pointName.startsWith("contour_chin")) {
				p.y -= 20;
			} else {
				p.y -= 5;
			}
		} catch (JSONException e) {
			// A missing key leaves the point at what has been set so far, (0, 0) if x was not
			// read, and the point is still returned and stored.
			e.printStackTrace();
		}
		return p;
	}

	@Override
	public final void onResult(String result) {
		// 第一步
		String[] apply_results = result.split(":");
		// Expects "ok:id:token"; any first part other than "ok" sends message 0 and nothing else
		// is started.
		if (apply_results[0].equals("ok")) {
			Log.v("第一次callbackok", "ok");
			resultId = apply_results[1];
			token = apply_results[2];
			// resultId and token are set before SubmitTask starts, so the onText fallback can use
			// token later.
			new SubmitTask(this, jpegBytes, deviceId).start();
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	// 手机特征点判断本地结果用
	String score = "0";
	/**
	 * Gender text from the landmark reply; it is passed to AdviceThread and stored in AppStore.
	 */
	String gender;
	/**
	 * Face type sent to AdviceThread; it starts as "j" and becomes "k" when the jaw-to-eye ratio
	 * is at least 1.2; no code here sets it back to "j".
	 */
	String faceType = "j";

	// 处理过程
	@Override
	public final void onText(String result) {
		// Replies longer than 20 characters are treated as landmark JSON; shorter ones take the
		// PersonalityThread path at the end.
		if (result.length() > 20) {
			try {
				// The map is reused, and AppStore.landmarks may hold this same object from an
				// earlier call, so clearing it empties that too.
				landmarks.clear();
				JSONObject json = new JSONObject(result);
				gender = json.getString("gender");
				// Stored before the landmarks are parsed, so it stays set even if a landmark key
				// is missing.
				AppStore.gender = gender;

				JSONObject landMark = json.getJSONObject("landmark");
				landmarks.put("contour_chin", landmarkPoint(landMark
						.getJSONObject("contour_chin"), "contour_chin"));
				// Fills contour_left1 to contour_left9 and contour_right1 to contour_right9, 18
				// points in all.
				for (int i = 1; i <= 9; i++) {
					landmarks.put("contour_left" + i, landmarkPoint(landMark
							.getJSONObject("contour_left" + i), "contour_left"
							+ i));
					landmarks.put("contour_right" + i, landmarkPoint(
							landMark.getJSONObject("contour_right" + i),
							"contour_right" + i));
				}
				landmarks.put("left_eye_bottom", landmarkPoint(landMark
						.getJSONObject("left_eye_bottom"), "left_eye_bottom"));
				landmarks.put("left_eye_center", landmarkPoint(landMark
						.getJSONObject("left_eye_center"), "left_eye_center"));
				landmarks.put("left_eye_left_corner", landmarkPoint(landMark
						.getJSONObject("left_eye_left_corner"),
						"left_eye_left_corner"));
				landmarks.put("left_eye_lower_left_quarter", landmarkPoint(
						landMark.getJSONObject("left_eye_lower_left_quarter"),
						"left_eye_lower_left_quarter"));
				landmarks.put("left_eye_lower_right_quarter", landmarkPoint(
						landMark.getJSONObject("left_eye_lower_right_quarter"),
						"left_eye_lower_right_quarter"));
				landmarks.put("left_eye_pupil", landmarkPoint(landMark
						.getJSONObject("left_eye_pupil"), "left_eye_pupil"));
				landmarks.put("left_eye_right_corner", landmarkPoint(landMark
						.getJSONObject("left_eye_right_corner"),
						"left_eye_right_corner"));
				landmarks.put("left_eye_top", landmarkPoint(landMark
						.getJSONObject("left_eye_top"), "left_eye_top"));
				landmarks.put("left_eye_upper_left_quarter", landmarkPoint(
						landMark.getJSONObject("left_eye_upper_left_quarter"),
						"left_eye_upper_left_quarter"));
				landmarks.put("left_eye_upper_right_quarter", landmarkPoint(
						landMark
								.getJSONObject("left_eye_upper_right_quarter"),
						"left_eye_upper_right_quarter"));
				landmarks.put("left_eyebrow_left_corner", landmarkPoint(
						landMark.getJSONObject("left_eyebrow_left_corner"),
						"left_eyebrow_left_corner"));
				landmarks.put("left_eyebrow_lower_left_quarter", landmarkPoint(
						landMark
								.getJSONObject("left_eyebrow_lower_left_quarter"),
						"left_eyebrow_lower_left_quarter"));
				landmarks.put("left_eyebrow_lower_middle", landmarkPoint(
						landMark.getJSONObject("left_eyebrow_lower_middle"),
						"left_eyebrow_lower_middle"));
				landmarks.put("left_eyebrow_lower_right_quarter",
						landmarkPoint(
								landMark
										.getJSONObject("left_eyebrow_lower_right_quarter"),
								"left_eyebrow_lower_right_quarter"));
				landmarks.put("left_eyebro_right_corner", landmarkPoint(
						landMark.getJSONObject("left_eyebrow_right_corner"),
						"left_eyebro_right_corner"));
				landmarks.put("left_eyebrow_upper_left_quarter",
						landmarkPoint(
								landMark
										.getJSONObject("left_eyebrow_upper_left_quarter"),
								"left_eyebrow_upper_left_quarter"));
				landmarks.put("left_eyebrow_upper_middle", landmarkPoint(
						landMark.getJSONObject("left_eyebrow_upper_middle"),
						"left_eyebrow_upper_middle"));
				landmarks.put("left_eyebrow_upper_right_quarter",
						landmarkPoint(
								landMark
										.getJSONObject("left_eyebrow_upper_right_quarter"),
								"left_eyebrow_upper_right_quarter"));
				landmarks.put("mouth_left_corner", landmarkPoint(landMark
						.getJSONObject("mouth_left_corner"),
						"mouth_left_corner"));
				landmarks.put("mouth_lower_lip_bottom", landmarkPoint(landMark
						.getJSONObject("mouth_lower_lip_bottom"),
						"mouth_lower_lip_bottom"));
				// Indices 1 to 3 cover the four lip contour sets and the two nose contour sets.
				for (int i = 1; i <= 3; i++) {
					landmarks.put("mouth_lower_lip_left_contour" + i,
							landmarkPoint(landMark
									.getJSONObject("mouth_lower_lip_left_contour"
											+ i),
									"mouth_lower_lip_left_contour" + i));
					landmarks.put("mouth_lower_lip_right_contour" + i,
							landmarkPoint(landMark
									.getJSONObject("mouth_lower_lip_right_contour"
											+ i),
									"mouth_lower_lip_right_contour" + i));

					landmarks.put("mouth_upper_lip_right_contour" + i,
							landmarkPoint(landMark
									.getJSONObject("mouth_upper_lip_right_contour"
											+ i),
									"mouth_upper_lip_right_contour" + i));
					landmarks.put("mouth_upper_lip_left_contour" + i,
							landmarkPoint(landMark
									.getJSONObject("mouth_upper_lip_left_contour"
											+ i),
									"mouth_upper_lip_left_contour" + i));
					landmarks.put("nose_contour_left" + i, landmarkPoint(
							landMark.getJSONObject("nose_contour_left" + i),
							"nose_contour_left" + i));
					landmarks.put("nose_contour_right" + i, landmarkPoint(
							landMark.getJSONObject("nose_contour_right" + i),
							"nose_contour_right"));
				}
				landmarks.put("mouth_lower_lip_top", landmarkPoint(landMark
						.getJSONObject("mouth_lower_lip_top"),
						"mouth_lower_lip_top"));
				landmarks.put("mouth_right_corner", landmarkPoint(landMark
						.getJSONObject("mouth_right_corner"),
						"mouth_right_corner"));
				landmarks.put("mouth_upper_lip_bottom", landmarkPoint(landMark
						.getJSONObject("mouth_upper_lip_bottom"),
						"mouth_upper_lip_bottom"));
				landmarks.put("mouth_upper_lip_top", landmarkPoint(landMark
						.getJSONObject("mouth_upper_lip_top"),
						"mouth_upper_lip_top"));
				landmarks.put("nose_contour_lower_middle", landmarkPoint(
						landMark.getJSONObject("nose_contour_lower_middle"),
						"nose_contour_lower_middle"));
				landmarks.put("nose_left", landmarkPoint(landMark
						.getJSONObject("nose_left"), "nose_left"));
				landmarks.put("nose_right", landmarkPoint(landMark
						.getJSONObject("nose_right"), "nose_right"));
				landmarks.put("nose_tip", landmarkPoint(landMark
						.getJSONObject("nose_tip"), "nose_tip"));
				landmarks.put("right_eye_bottom", landmarkPoint(landMark
						.getJSONObject("right_eye_bottom"), "right_eye_bottom"));
				landmarks.put("right_eye_center", landmarkPoint(landMark
						.getJSONObject("right_eye_center"), "right_eye_center"));
				landmarks.put("right_eye_left_corner", landmarkPoint(landMark
						.getJSONObject("right_eye_left_corner"),
						"right_eye_left_corner"));
				landmarks.put("right_eye_lower_left_quarter", landmarkPoint(
						landMark.getJSONObject("right_eye_lower_left_quarter"),
						"right_eye_lower_left_quarter"));
				landmarks.put("right_eye_lower_right_quarter", landmarkPoint(
						landMark
								.getJSONObject("right_eye_lower_right_quarter"),
						"right_eye_lower_right_quarter"));
				landmarks.put("right_eye_pupil", landmarkPoint(landMark
						.getJSONObject("right_eye_pupil"), "right_eye_pupil"));
				landmarks.put("right_eye_right_corner", landmarkPoint(landMark
						.getJSONObject("right_eye_right_corner"),
						"right_eye_right_corner"));
				landmarks.put("right_eye_top", landmarkPoint(landMark
						.getJSONObject("right_eye_top"), "right_eye_top"));
				landmarks.put("right_eye_upper_left_quarter", landmarkPoint(
						landMark.getJSONObject("right_eye_upper_left_quarter"),
						"right_eye_upper_left_quarter"));
				landmarks.put("right_eye_upper_right_quarter", landmarkPoint(
						landMark
								.getJSONObject("right_eye_upper_right_quarter"),
						"right_eye_upper_right_quarter"));
				landmarks.put("right_eyebrow_left_corner", landmarkPoint(
						landMark.getJSONObject("right_eyebrow_left_corner"),
						"right_eyebrow_left_corner"));
				landmarks.put("right_eyebrow_lower_left_quarter",
						landmarkPoint(
								landMark
										.getJSONObject("right_eyebrow_lower_left_quarter"),
								"right_eyebrow_lower_left_quarter"));
				landmarks.put("right_eyebrow_lower_middle", landmarkPoint(
						landMark.getJSONObject("right_eyebrow_lower_middle"),
						"right_eyebrow_lower_middle"));
				landmarks.put("right_eyebrow_lower_right_quarter",
						landmarkPoint(
								landMark
										.getJSONObject("right_eyebrow_lower_right_quarter"),
								"right_eyebrow_lower_right_quarter"));
				landmarks.put("right_eyebrow_right_corner", landmarkPoint(
						landMark.getJSONObject("right_eyebrow_right_corner"),
						"right_eyebrow_right_corner"));
				landmarks.put("right_eyebrow_upper_left_quarter",
						landmarkPoint(
								landMark
										.getJSONObject("right_eyebrow_upper_left_quarter"),
								"right_eyebrow_upper_left_quarter"));
				landmarks.put("right_eyebrow_upper_middle", landmarkPoint(
						landMark.getJSONObject("right_eyebrow_upper_middle"),
						"right_eyebrow_upper_middle"));
				landmarks.put("right_eyebrow_upper_right_quarter",
						landmarkPoint(
								landMark
										.getJSONObject("right_eyebrow_upper_right_quarter"),
								"right_eyebrow_upper_right_quarter"));
				// Reached only if every getJSONObject call succeeded; any missing key jumps to the
				// empty catch, leaving the map partly filled and AppStore.landmarks not
				// reassigned.
				AppStore.landmarks = landmarks;

			} catch (Exception e) {
			}
			// 自身测试在landmark提取特征
			try {
				// Reference length in int arithmetic: 150 on a 720-wide screen, 225 at 1080, 100
				// at 480. Each "* m / el_ec" below rescales a distance so that the eye-centre
				// distance equals m; with el_ec = 100 and er_er = 50 on a 720 screen, el_cc is 75.
				float m = screenWidth * 150 / 720;
				// 眼睛中心
				double el_ec = Math
						.sqrt(Math.pow(Math
								.abs(((PointF) landmarks.get("right_eye_center")).x
										- ((PointF) landmarks
												.get("left_eye_center")).x), 2)
								+ Math.pow(
										Math
												.abs(((PointF) landmarks
														.get("right_eye_center")).y
														- ((PointF) landmarks
																.get("left_eye_center")).y),
										2));
				// 内眼角间距
				double er_er = Math
						.sqrt(Math.pow(Math
								.abs(((PointF) landmarks.get("right_eye_left_corner")).x
										- ((PointF) landmarks.get("left_eye_right_corner")).x),
								2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("right_eye_left_corner")).y
																- ((PointF) landmarks.get("left_eye_right_corner")).y),
												2));
				// 内眼角间距(按眼距换算)
				double el_cc = er_er * m / el_ec;
				// 眼睛大小
				double eye_size = Math
						.sqrt(Math.pow(Math
								.abs(((PointF) landmarks.get("right_eye_right_corner")).x
										- ((PointF) landmarks.get("left_eye_left_corner")).x),
								2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("right_eye_right_corner")).y
																- ((PointF) landmarks.get("left_eye_left_corner")).y),
												2));
				// Distance from the upper-lip top to the right eye centre, using coordinates
				// floored to whole pixels.
				double e_n = Math
						.sqrt(Math.pow(
								Math
										.abs(Math
												.floor(((PointF) landmarks.get("mouth_upper_lip_top")).x)
												- Math
														.floor(((PointF) landmarks
																.get("right_eye_center")).x)),
								2)
								+ Math
										.pow(
												Math
														.abs(Math
																.floor(((PointF) landmarks
																		.get("mouth_upper_lip_top")).y)
																- Math
																		.floor(((PointF) landmarks
																				.get("right_eye_center")).y)),
												2));
				// 颧弓宽度
				double lc_lc = Math
						.sqrt(Math.pow(Math
								.abs(((PointF) landmarks.get("contour_left7")).x
										- ((PointF) landmarks.get("contour_right7")).x),
								2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("contour_left7")).y
																- ((PointF) landmarks
																		.get("contour_right7")).y),
												2));
				// Width across contour_left7 and contour_right7 in m units; it is divided by
				// lc2_lc22 to give ratio_c7_c2.
				double contour_center = lc_lc * m / el_ec;
				// 上下腮到上下腮
				double lc2_lc2 = Math
						.sqrt(Math.pow(Math
								.abs(((PointF) landmarks.get("contour_left2")).x
										- ((PointF) landmarks.get("contour_right2")).x),
								2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("contour_left2")).y
																- ((PointF) landmarks
																		.get("contour_right2")).y),
												2));
				// 上下腮
				double lc2_lc22 = lc2_lc2 * m / el_ec;
				DecimalFormat decimalformat = new DecimalFormat("#.##");
				// 鼻高
				double n_nose = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("nose_contour_lower_middle")).x
														- ((PointF) landmarks
																.get("mouth_upper_lip_top")).x),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("nose_contour_lower_middle")).y
																- ((PointF) landmarks
																		.get("mouth_upper_lip_top")).y),
												2));
				// 下巴到两眼中点
				double chin_eye = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("contour_chin")).x
														- (((PointF) landmarks
																.get("left_eye_center")).x
																+ ((PointF) landmarks
																		.get("right_eye_center")).x) / 2),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("contour_chin")).y
																- (((PointF) landmarks
																		.get("left_eye_center")).y
																		+ ((PointF) landmarks
																				.get("right_eye_center")).y) / 2),
												2))
						* m / el_ec;
				// Lip height from the upper-lip top to the lower-lip bottom, in pixels.
				double nn_nn = Math
						.sqrt(Math.pow(
								Math
										.abs(((PointF) landmarks.get("mouth_upper_lip_top")).x
												- ((PointF) landmarks
														.get("mouth_lower_lip_bottom")).x),
								2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("mouth_upper_lip_top")).y
																- ((PointF) landmarks
																		.get("mouth_lower_lip_bottom")).y),
												2));
				// 鼻
				double nk_nk = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks.get("nose_left")).x
														- ((PointF) landmarks
																.get("nose_right")).x),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks.get("nose_right")).y
																- ((PointF) landmarks
																		.get("nose_left")).y),
												2));
				// 鼻底到鼻翼中点
				double nl_nl = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("nose_contour_lower_middle")).x
														- (((PointF) landmarks
																.get("nose_contour_right1")).x
																+ ((PointF) landmarks
																		.get("nose_contour_left1")).x) / 2),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("nose_contour_lower_middle")).y
																- (((PointF) landmarks
																		.get("nose_contour_right1")).y
																		+ ((PointF) landmarks
																				.get("nose_contour_left1")).y) / 2),
												2));
				// Distance from the nose base to the midpoint of the first nose contour points, in
				// m units; ratio_nk_nl divides the nose width by it.
				double nk_nl = nl_nl * m / el_ec;
				// 鼻翼宽度
				double nk_nk_nl = nk_nk * m / el_ec;
				// 鼻底到下巴
				double nk_nk_n = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("nose_contour_lower_middle")).x
														- ((PointF) landmarks
																.get("contour_chin")).x),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("nose_contour_lower_middle")).y
																- ((PointF) landmarks
																		.get("contour_chin")).y),
												2));
				// Nose base to chin in m units, the numerator of brow_c2.
				double nk_nk_c_n = nk_nk_n * m / el_ec;
				// 下巴到两眉中点
				double nn = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("contour_chin")).x
														- (((PointF) landmarks
																.get("right_eyebrow_upper_middle")).x
																+ ((PointF) landmarks
																		.get("left_eyebrow_upper_middle")).x) / 2),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("contour_chin")).y
																- (((PointF) landmarks
																		.get("right_eyebrow_upper_middle")).y
																		+ ((PointF) landmarks
																				.get("left_eyebrow_upper_middle")).y) / 2),
												2));
				// Chin to the midpoint of the two upper eyebrow middles in m units; it is the
				// denominator of brow_c2 and also enters y_x.
				double nn_nn_n = nn * m / el_ec;
				// 嘴宽
				double ml_ml = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("mouth_right_corner")).x
														- ((PointF) landmarks
																.get("mouth_left_corner")).x),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("mouth_right_corner")).y
																- ((PointF) landmarks
																		.get("mouth_left_corner")).y),
												2));
				// Mouth width, then lower-lip-to-chin distance and both eye widths, each rescaled
				// to m units.
				double ml_ml_l = ml_ml * m / el_ec;
				double l = Math.sqrt(Math.pow(Math
						.abs(((PointF) landmarks
								.get("mouth_lower_lip_bottom")).x
								- ((PointF) landmarks
										.get("contour_chin")).x), 2)
						+ Math.pow(Math
								.abs(((PointF) landmarks
										.get("mouth_lower_lip_bottom")).y
										- ((PointF) landmarks
												.get("contour_chin")).y), 2));
				double l_l_c = l * m / el_ec;
				double el_el = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("right_eye_left_corner")).x
														- ((PointF) landmarks
																.get("right_eye_right_corner")).x),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("right_eye_left_corner")).y
																- ((PointF) landmarks
																		.get("right_eye_right_corner")).y),
												2));
				double el_el_l = el_el * m / el_ec;
				double er_e = Math
						.sqrt(Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("left_eye_left_corner")).x
														- ((PointF) landmarks
																.get("left_eye_right_corner")).x),
										2)
								+ Math
										.pow(
												Math
														.abs(((PointF) landmarks
																.get("left_eye_left_corner")).y
																- ((PointF) landmarks
																		.get("left_eye_right_corner")).y),
												2));
				double er_e_r = er_e * m / el_ec;
				// 根据特征线计算分数
				System.out.println("07y="
						+ ((PointF) landmarks.get("contour_chin")).y);
				System.out.println("contour_center=" + lc2_lc22);
				// Absolute difference between the chin-to-brow length and the contour2 jaw width,
				// both in m units; it is the last input to calculateScore.
				double y_x = Math.abs(nn_nn_n - lc2_lc22);
				System.out.println("y_sj" + nn_nn_n);
				System.out.println("y_x" + y_x);
				System.out.println("眼部中心" + m + "嘴大小"
						+ ml_ml_l + "眼睛内角" + el_cc);
				// Most ratios below divide by the contour2 jaw width lc2_lc22, so a zero width
				// yields Infinity or NaN rather than an exception.
				double ratio_nl_ec = nk_nl / m;
				System.out.println("nl_ec" + ratio_nl_ec);
				double ratio_el_cc = el_el_l / lc2_lc22;
				System.out.println("el_cc" + ratio_el_cc);
				double ratio_er_er = er_e_r / el_el_l;
				System.out.println("er_er" + ratio_er_er);
				double ratio_en_nk = el_cc / nk_nk_nl;
				System.out.println("en_nk" + ratio_en_nk);
				double ratio_en_c2 = el_cc / lc2_lc22;
				System.out.println("en_c2" + ratio_en_c2);
				double ratio_nk_nl = nk_nk_nl / nk_nl;
				System.out.println("nk_nl" + ratio_nk_nl);
				double ratio_c7_c2 = contour_center / lc2_lc22;
				System.out.println("c7-c2" + ratio_c7_c2);
				double ratio_ml_ce = l_l_c / lc2_lc22;
				System.out.println("ml_ce=" + ratio_ml_ce);
				double ratio_ml_c2 = ml_ml_l / lc2_lc22;
				System.out.println("ml_c2" + ratio_ml_c2);
				// Each double goes to float through its text form; Float.valueOf accepts the text
				// of NaN and Infinity as well.
				float score_j = FaceMeasure.calculateScore(Float.valueOf(String
						.valueOf(ratio_nl_ec)), Float.valueOf(String.valueOf(ratio_el_cc)),
						Float.valueOf(String.valueOf(ratio_er_er)), Float
								.valueOf(String.valueOf(ratio_en_nk)), Float
								.valueOf(String.valueOf(ratio_en_c2)),
						Float.valueOf(String.valueOf(ratio_nk_nl)), Float
								.valueOf(String.valueOf(ratio_c7_c2)), Float
								.valueOf(String.valueOf(ratio_ml_c2)), Float
								.valueOf(String.valueOf(ratio_ml_ce)),Float
								.valueOf(String.valueOf(y_x)));
				System.out.println("zongfen" + score_j);

				// Same formula as ratio_en_c2: the inner-corner gap in m units divided by the
				// contour2 width.
				double eyeGapRatio = Math.sqrt(Math
						.pow(
								Math
										.abs(((PointF) landmarks
												.get("right_eye_left_corner")).x
												- ((PointF) landmarks
														.get("left_eye_right_corner")).x),
								2)
						+ Math
								.pow(
										Math
												.abs(((PointF) landmarks
														.get("right_eye_left_corner")).y
														- ((PointF) landmarks
																.get("left_eye_right_corner")).y),
										2))
						* m / el_ec / lc2_lc22;
				// Nose-base-to-chin length over chin-to-brow length.
				double brow_c2 = nk_nk_c_n / nn_nn_n;
				// Target 0.26: a ratio of 0.3 gives 0.26 / 0.3, whose text "0.8666666666666667" is
				// cut to six characters, so eyeRatio becomes 0.8666. The cut needs at least six
				// characters, so a text such as "0.5" makes substring throw and the catch below
				// sends message 0.
				if (eyeGapRatio > 0.26) {
					eyeRatio = Float.valueOf(String.valueOf(
							0.26 / eyeGapRatio).substring(0, 6));
				} else {
					eyeRatio = Float.valueOf(String.valueOf(
							eyeGapRatio / 0.26).substring(0, 6));
				}
				// Same closeness rule with target 0.70.
				if (ratio_nk_nl > 0.70) {
					noseRatio = Float.valueOf(String.valueOf(
							0.70 / ratio_nk_nl).substring(0, 6));
				} else {
					noseRatio = Float.valueOf(String.valueOf(
							ratio_nk_nl / 0.70).substring(0, 6));
				}
				// Same closeness rule with target 0.50 for brow_c2.
				if (brow_c2 > 0.50) {
					browRatio = Float.valueOf(String.valueOf(
							0.50 / brow_c2).substring(0, 6));
				} else {
					browRatio = Float.valueOf(String.valueOf(
							brow_c2 / 0.50).substring(0, 6));
				}
				// Contour2 jaw width over chin-to-eye-midpoint length, both in m units; at 1.2 or
				// above the face type becomes "k".
				double c_c = lc2_lc22 / chin_eye;
				System.out.println("c_c" + c_c);
				if (c_c >= 1.2) {
					faceType = "k";
				}

				// Keeps only the digits before the decimal point, with no rounding: 73.6 becomes
				// "73". A value with no '.' in its text, such as NaN, makes substring throw, and
				// the catch below sends message 0.
				score = String.valueOf(score_j).substring(0,
						String.valueOf(score_j).indexOf("."));
				// 获取结果
				new AdviceThread(new AlbumScoreReadingListener(this),score,gender,faceType).start();
			} catch (Exception e) {
				// Any failure in the measurements, including a null landmark from an incomplete
				// parse, ends here with message 0, and AdviceThread is not started.
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		} else {
			// Clears the shared landmark data and sets gender to "0" before falling back to
			// PersonalityThread with the token saved in onResult.
			AppStore.landmarks = null;
			AppStore.gender = "0";
			new PersonalityThread(new AlbumTokenReadingListener(this), this.token)
					.start();
		}
	}

	@Override
	public final void onValue(String result) {
		Log.v("从自身callbackok", "wait");
		// Same 20-character threshold as onText; a longer reply is handed to FaceMeasure, a
		// shorter one triggers a new AnalysisTask.
		if (result.length() > 20) {
			Log.v("从自身callbackok", "ok");
			// Face-reading channel: feature crops are saved next to the resized JPEG, then ratios
			// are extracted and AdviceThread is started with gender "m".
			if (channel == 0) {
				// 分析完毕
				FeatureCrops.save(result, picPath);
				MeterData data = FaceMeasure.extractFaceRatios(result,
						imageWidth, imageHeight, screenWidth);
				// 直接获取面相文字内容
				new AdviceThread(new AlbumRatioReadingListener(
						this), data.score, "m", data.faceType).start();
			} else if (channel == 1) {
				// Beauty channel: score and token are overwritten with the evaluation's score and
				// text before message 2 is sent; a channel other than 0 or 1 does nothing here.
				EyeScoreResult eyeResult = FaceMeasure.evaluateScore(
						result, imageWidth, imageHeight, screenWidth, sex);
				score = String.valueOf(eyeResult.score);
				token = eyeResult.text;
				System.out.println("分析结束了");
				handler.sendEmptyMessage(2);
			}
		} else {
			// nextInt(50) returns 0 to 49, so the year is 1960 to 2009 and the age text looks like
			// "1984_1_1".
			Random rand = new Random();
			int year = rand.nextInt(50) + 1960;
			String age = new StringBuilder(String.valueOf(year)).toString()
					+ "_1_1";
			// Resends the same JPEG bytes and device id with "0" and the generated age.
			new AnalysisTask(this, jpegBytes, deviceId, "0", age).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen is requested before setContentView so that the layout is created with it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_xiangceguodu);
		picView = (ImageView) findViewById(R.id.new_xiangce_pic);
		Intent _intent = getIntent();
		picPath = _intent.getStringExtra("picpath");
		// "qudao" chooses the channel used in onValue (0 face reading, 1 beauty test); "moju"
		// becomes model, which is passed only to PhotoProcessThread.
		channel = _intent.getIntExtra("qudao", 0);
		model = _intent.getIntExtra("moju", 0);
		sex = _intent.getIntExtra("sex", 0);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// Read once; sent with every upload from SubmitTask and AnalysisTask.
		deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		try {
			// decodeFile returns null for a missing or unreadable file, and the getWidth call then
			// throws into the outer catch, which finishes the activity.
			bitmap = BitmapFactory.decodeFile(picPath);
			originalWidth = bitmap.getWidth();
			originalHeight = bitmap.getHeight();
			previewWidth = screenWidth;
			previewHeight = screenWidth * originalHeight / originalWidth;
			// The view shows a copy at the photo's own size, not the 600-high version.
			picView.setImageDrawable(new BitmapDrawable(this.getResources(), // 将Bitmap转换成Drawable
					Bitmap.createScaledBitmap(bitmap, originalWidth,
							originalHeight, true)));
			// Width keeping the aspect ratio at height 600, rounded down to an even number:
			// 1003x1500 gives 401, then 400; 1000x1500 gives 400 directly.
			int cutMargin = bitmap.getWidth() * 600 / bitmap.getHeight();
			int margin = cutMargin % 2 != 0 ? cutMargin - 1 : cutMargin;
			bitmap = Bitmap.createScaledBitmap(bitmap, margin, 600, false);
			// External storage is used when mounted, otherwise the app's own files folder.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				saveDir = Environment.getExternalStorageDirectory()
						+ "/mianxiang/";
			} else {
				saveDir = getFilesDir() + "/mianxiang/";
			}
			try {
				// A failure to create the folder is only printed; the file write below then fails
				// on its own, and the in-memory JPEG is still made.
				File dir = new File(saveDir);
				if (!dir.isDirectory()) {
					dir.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			jpegBuffer = new ByteArrayOutputStream();
			// Named to the second; an existing file with the same name is deleted before writing.
			String filename = (new SimpleDateFormat("yyyyMMddHHmmss"))
					.format(new Date(System.currentTimeMillis()));
			File f = new File(saveDir, filename + ".jpg");
			if (f.exists()) {
				f.delete();
			}

			// From here picPath names the resized file, and the saved path rather than the
			// original goes to PhotoProcessThread.
			picPath = f.getPath();
			Log.v("picpath", picPath);
			// Measured after the resize, so imageHeight is 600.
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
			// A failed file write is only printed; processing continues with the in-memory bytes.
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(f.getPath()));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (Exception io) {
				io.printStackTrace();
			}
			// The same image is compressed again into the buffer, so jpegBytes matches the saved
			// file's settings.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpegBuffer);
			jpegBytes = jpegBuffer.toByteArray();
			try {
				jpegBuffer.close();
				jpegBuffer = null;
			} catch (IOException e) {
			}
			// The saved path, not the original one, goes to PhotoProcessThread.
			new PhotoProcessThread(this, picPath, model).start();
			// Sent after PhotoProcessThread starts; all further progress arrives through the
			// callbacks.
			handler.sendEmptyMessage(1);

		} catch (Exception e) {
			// Any failure while loading, resizing or saving ends the activity without sending a
			// message.
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog so it does not outlive the activity's window.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (jpegBytes != null) {
			jpegBytes = null;
		}
		// Recycles only the bitmap this field holds last, the 600-high copy once onCreate has
		// finished.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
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
