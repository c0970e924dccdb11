/*
 * Runs a face-scan screen. It reads the photo path, three feature ratios and a standard score from
 * AppStore.values, works out eye, nose, mouth and overall scores, and writes them back to the same
 * map. When all three ratios are positive they become the scores directly. Otherwise
 * randomizeScores scatters the scores around the standard score, with bounds and scoreLevel chosen
 * by score band. drawFrame paints the scaled photo on a translucent surface and, once frameCount
 * passes 50, adds the AppStore.landmarks points, a pulsing overlay and a sweeping scan light;
 * onDestroy recycles the bitmaps that onCreate loads.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belmetro.system.AnalysisResult;
import com.belmetro.system.AppStore;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * Implements MeterListener only so that onError can capture an "ok" result; the other two
 * callbacks have empty bodies.
 */
public class new_saomiao_meiri extends Activity implements MeterListener {
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	SoundPool soundPool;
	int soundId;

	String resultValue;
	String picPath;
	String folderName;
	/**
	 * Feature ratios from the store; they are used as scores directly only when all three are
	 * above zero.
	 */
	float eyeRatio;
	float noseRatio;
	float mouthRatio;

	Handler handler;
	Runnable scanRunnable;

	int screenHeight;
	int screenWidth;

	Bitmap backgroundBitmap;
	Bitmap lightBitmap;
	Bitmap photo;
	int photoHeight;
	int photoWidth;

	double randomValue;
	double standardScore;
	double wuguanScore;
	double eyeScore;
	double noseScore;
	double mouthScore;
	/**
	 * lightAlpha pulses between 0 and 100 and sets the overlay's opacity; alphaDirection 0 means
	 * it is falling, 1 rising.
	 */
	int lightAlpha;
	int alphaDirection;
	/**
	 * Top edge of the scan light in pixels; lightDirection 0 moves it down, 1 moves it up.
	 */
	int lightY;
	int lightDirection;
	/**
	 * Band index from 0 (standard score at least 0.95) to 8 (below 0.7), set only when the scores
	 * are randomized.
	 */
	int scoreLevel;
	String motto = "\u4e0a\u5409:\u5929\u65f6\u5730\u5229\u4eba\u548c\u4ff1\u5907\uff0c\u6625\u672b\u590f\u521d\u5373\u6709\u5927\u8f6c\u673a\u3002:\u8d22\u6e90\u6eda\u6eda\uff0c\u6765\u81ea\u56db\u9762\u516b\u65b9\u3002:\u9047\u4e0a\u4e50\u5929\u800c\u548c\u5584\u7684\u4eba\uff0c\u53ef\u5b9a\u7ec8\u8eab\u3002:\u5fc3\u60c5\u8212\u7545\uff0c\u767e\u75c5\u96be\u4fb5\u3002";
	int scaledWidth;
	int scaledHeight;
	TextView textView;
	ScrollView textScroll;
	Typeface typeface;

	int scanProgress;
	float angle;
	int frameCount;
	int trigramIndex;
	/**
	 * Used to round to four decimals: each formatted value is parsed back with Double.valueOf.
	 */
	DecimalFormat scoreFormat = new DecimalFormat("0.0000");
	String scanText = "……载入面部特征点……\n";
	String[] trigrams = { "乾", "坤", "坎", "离", "震", "巽", "艮", "兑" };
	int resultFlag;

	/**
	 * Builds three space-terminated tokens, each "0x" followed by six decimal digits. nextInt
	 * gives 0 to 999998, and anything below 100000 is raised by 100000, so 4321 becomes 104321 and
	 * the result reads like "0x104321 0x587002 0x912345 ".
	 */
	public static String randomHexCodes() {
		String str = "";
		for (int i = 0; i < 3; i++) {
			int num = new Random().nextInt(999999);
			if (num < 100000) {
				num = num + 100000;
			}
			str = str + "0x" + num + " ";
		}
		return str;
	}

	// Derives random per-feature scores around the standard score within the given bounds
	private void randomizeScores(double upperBound, double lowerBound) {
		// The overall score rises by a random share of upperBound minus the standard and is capped
		// at 1.0. Eye, nose and mouth each fall by their own random share of the standard minus
		// lowerBound, every share rounded to four places.
		String rounded;
		// Example: standard 0.87 with bounds 0.95 and 0.8 gives an upper gap of 0.08, and a draw
		// of 0.5 makes wuguanScore 0.91.
		String upperGap = scoreFormat.format(upperBound - standardScore);
		double upperRange = Double.valueOf(upperGap).doubleValue();
		double upperFactor = Math.random();
		rounded = scoreFormat.format(Double.valueOf(upperRange * upperFactor));
		randomValue = Double.valueOf(rounded).doubleValue();
		wuguanScore = (standardScore + randomValue);
		if (wuguanScore > 1.0D) {
			wuguanScore = 1.0D;
		}
		// Same example: a lower gap of 0.07 times 0.5 gives eyeScore 0.835. If the standard is
		// below lowerBound, as 0.4 against 0.5, the gap is negative and these three scores land
		// above the standard.
		String lowerGap = scoreFormat.format(standardScore - lowerBound);
		double lowerRange = Double.valueOf(lowerGap).doubleValue();
		double eyeFactor = Math.random();
		rounded = scoreFormat.format(Double.valueOf(lowerRange * eyeFactor));
		randomValue = Double.valueOf(rounded).doubleValue();
		eyeScore = (standardScore - randomValue);
		double noseBase = standardScore;
		double noseRange = standardScore - lowerBound;
		double noseFactor = Math.random();
		rounded = scoreFormat.format(Double.valueOf(noseRange * noseFactor));
		randomValue = Double.valueOf(rounded).doubleValue();
		noseScore = (noseBase - randomValue);
		double mouthBase = standardScore;
		double mouthRange = standardScore - lowerBound;
		double mouthFactor = Math.random();
		rounded = scoreFormat.format(Double.valueOf(mouthRange * mouthFactor));
		randomValue = Double.valueOf(rounded).doubleValue();
		mouthScore = (mouthBase - randomValue);
	}

	@Override
	public final void onError(String message) {
		// Only messages starting with "ok" are used. The text between the first and second colon
		// becomes resultValue, so "ok:0.87" stores "0.87", and an "ok" message with no colon
		// throws when index 1 is read.
		if (message.startsWith("ok")) {
			String[] parts = message.split(":");
			resultValue = parts[1];
		}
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
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler and runnable are created first, but the runnable is posted only at the end
		// of onCreate, once views and bitmaps exist.
		handler = new DailyResultHandler(this);
		scanRunnable = new DailyAnalysisTextRunnable(this);
		scanProgress = 0;
		frameCount = 0;
		trigramIndex = 0;

		lightAlpha = 100;
		alphaDirection = 0;
		lightY = screenHeight * 300 / 1280;
		lightDirection = 0;

		angle = 0.0F;
		resultFlag = 0;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The pool allows up to 10 streams on the system audio stream; soundId is the handle that
		// play calls need.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.sweep2, 1);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_saomiao_mid_bj);
		// Scales the background to 520/720 of the screen width and keeps its aspect ratio: on a
		// 1080-wide screen a 520x600 source becomes 780x900.
		int i = 520 * screenWidth / 720;
		int j = backgroundBitmap.getHeight() * i / backgroundBitmap.getWidth();
		backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, i, j,
				true);
		lightBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_saomiao_guang);

		// The store must hold Float values under the three ratio keys; a missing key makes the
		// unboxing throw.
		HashMap store = AppStore.values;
		motto = ((String) store.get("mryc"));
		folderName = ((String) store.get("newfoldername"));
		picPath = ((String) store.get("picpath"));
		eyeRatio = ((Float) store.get("eye_bili")).floatValue();
		noseRatio = ((Float) store.get("nose_bili")).floatValue();
		mouthRatio = ((Float) store.get("mouse_bili")).floatValue();
		// This is also true when any ratio is zero, negative or NaN, because every comparison with
		// NaN is false.
		if (!((eyeRatio > 0.0F) && (noseRatio > 0.0F) && (mouthRatio > 0.0F))) {
			String standardText = (String) store.get("pingfenbiaozhun");
			standardScore = Double.valueOf(standardText).doubleValue();
			// Rounds the standard score to four places before picking a band, so 0.94996 becomes
			// 0.95 and lands in band 0.
			String roundedText = scoreFormat.format(standardScore);
			double rounded = Double.valueOf(roundedText).doubleValue();
			standardScore = rounded;

			// Bounds by band: 0.95 and up uses 1.0 and 0.9; 0.8 to below 0.95 uses 0.95 and 0.8;
			// 0.7 to below 0.8 uses 0.8 and 0.7; below 0.7 uses 0.7 and 0.5. A NaN standard
			// matches no branch and leaves every score at 0.
			if (standardScore >= 0.95D) {
				randomizeScores(1.0D, 0.9D);
				scoreLevel = 0;
			} else if ((standardScore >= 0.9D) && (standardScore < 0.95D)) {
				randomizeScores(0.95D, 0.8D);
				scoreLevel = 1;
			} else if ((standardScore >= 0.85D) && (standardScore < 0.9D)) {
				randomizeScores(0.95D, 0.8D);
				scoreLevel = 2;
			} else if ((standardScore >= 0.8D) && (standardScore < 0.85D)) {
				randomizeScores(0.95D, 0.8D);
				scoreLevel = 3;
			} else if ((standardScore >= 0.775D) && (standardScore < 0.8D)) {
				randomizeScores(0.8D, 0.7D);
				scoreLevel = 4;
			} else if ((standardScore >= 0.75D) && (standardScore < 0.775D)) {
				randomizeScores(0.8D, 0.7D);
				scoreLevel = 5;
			} else if ((standardScore >= 0.725D) && (standardScore < 0.75D)) {
				randomizeScores(0.8D, 0.7D);
				scoreLevel = 6;
			} else if ((standardScore >= 0.7D) && (standardScore < 0.725D)) {
				randomizeScores(0.8D, 0.7D);
				scoreLevel = 7;
			} else if (standardScore < 0.7D) {
				randomizeScores(0.7D, 0.5D);
				scoreLevel = 8;
			}
		} else {
			eyeScore = eyeRatio;
			noseScore = noseRatio;
			mouthScore = mouthRatio;
			// The overall score is the plain mean, so ratios 0.8, 0.9 and 0.7 give 0.8; scoreLevel
			// stays 0 on this path.
			wuguanScore = ((eyeScore + noseScore + mouthScore) / 3.0D);
		}

		// This is the same map object as store, so the puts already update AppStore.values, with
		// the scores stored as boxed Doubles.
		HashMap scores = AppStore.values;
		scores.put("wuguanbz", wuguanScore);
		scores.put("yanbz", eyeScore);
		scores.put("bizibz", noseScore);
		scores.put("zuibz", mouthScore);
		AppStore.values = scores;

		setContentView(R.layout.new_saomiao_meiri);

		// The scan light starts 260/1280 of the screen height down, which is 390 on a
		// 1920-pixel-tall screen.
		lightY = screenHeight * 260 / 1280;

		// picPath must name a decodable image: decodeFile returns null otherwise, and getWidth
		// then throws.
		photo = BitmapFactory.decodeFile(picPath);
		photoWidth = photo.getWidth();
		photoHeight = photo.getHeight();
		// Scales the photo to the screen width and keeps its aspect ratio, so a 3000x4000 photo on
		// a 1080-wide screen becomes 1080x1440. The surface below is sized to match, 80/1280 of
		// the height from the top.
		scaledWidth = screenWidth;
		scaledHeight = photoHeight * screenWidth / photoWidth;
		photo = Bitmap.createScaledBitmap(photo, scaledWidth, scaledHeight,
				false);

		RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
				screenWidth, scaledHeight);
		surfaceParams.topMargin = (screenHeight * 80 / 1280);
		surfaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		surfaceView = ((SurfaceView) findViewById(R.id.new_saomiao_ce_sv));
		surfaceView.setLayoutParams(surfaceParams);
		RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
				screenWidth, scaledHeight);
		overlayParams.topMargin = (screenHeight * 80 / 1280);
		overlayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);

		// Translucent, so the cleared areas of the surface show the views behind
		// it.
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		// The text area spans the width minus 200/720 and runs from 900/1280 to 1240/1280 of the
		// height; on 720x1280 it is 520x340 at left 100, top 900.
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				screenWidth - 200 * screenWidth / 720, screenHeight * 1240
						/ 1280 - screenHeight * 900 / 1280);
		scrollParams.setMargins(100 * screenWidth / 720,
				screenHeight * 900 / 1280, 0, 0);
		textScroll = ((ScrollView) findViewById(R.id.new_saomiao_ce_scroll));
		textScroll.setLayoutParams(scrollParams);
		textView = ((TextView) findViewById(R.id.new_saomiao_ce_tv));
		this.typeface = Typeface.createFromAsset(getAssets(), "fz.ttf");
		this.textView.setTypeface(this.typeface);
		this.textView.setText(scanText);

		// Holds a random value from 200 to 209; the scan runnable first runs 50 ms later.
		this.scanProgress = (new Random().nextInt(10) + 200);
		handler.postDelayed(scanRunnable, 50L);
	}

	@Override
	public final void onResult(AnalysisResult result) {
	}

	@Override
	public final void onSuccess(String message) {
	}

	@Override
	protected void onDestroy() {
		// The null checks let this run even if onCreate stopped before loading every bitmap.
		if (backgroundBitmap != null)
			backgroundBitmap.recycle();
		if (lightBitmap != null)
			lightBitmap.recycle();
		if (photo != null)
			photo.recycle();
		// Message 0 has released the pool already when the scan ended.
		if (soundPool != null)
			soundPool.release();
		super.onDestroy();
	}

	/**
	 * Redraws the whole frame on each call. frameCount is read here but not advanced.
	 */
	public final void drawFrame(Canvas canvas) {
		Paint pointPaint = new Paint();
		// Opaque yellow. The alpha set next overrides its opacity, and the
		// same paint makes the overlay bitmap pulse too.
		pointPaint.setColor(Color.YELLOW);
		pointPaint.setAntiAlias(true);
		pointPaint.setAlpha(lightAlpha);
		Paint bitmapPaint = new Paint();
		// CLEAR sets every pixel to full transparency instead of blending, so the previous frame
		// disappears and the views behind show through.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.save();
		canvas.drawBitmap(photo, 0.0F, screenHeight * 80 / 1280,
				bitmapPaint);
		canvas.restore();

		if (frameCount > 50) {
			HashMap points = AppStore.landmarks;
			if (points != null) {
				for (String key : (Set<String>) points.keySet()) {
					PointF point = (PointF) points.get(key);
					canvas.save();
					// Points get the same 80/1280 vertical offset as the photo, so they line up
					// with its features.
					canvas.drawCircle(point.x, point.y + screenHeight * 80 / 1280,
							4.0F, pointPaint);
					canvas.restore();
				}
			}
			// Pulse the overlay alpha between 0 and 100
			if (alphaDirection == 0) {
				lightAlpha -= 10;
			} else {
				lightAlpha += 10;
			}
			// Starting at 100, the alpha falls to 0, clamps at 0 for one more frame, climbs to 100
			// and clamps again, so one pulse takes 22 frames.
			if (lightAlpha < 0) {
				lightAlpha = 0;
				alphaDirection = 1;
			}
			if (lightAlpha > 100) {
				lightAlpha = 100;
				alphaDirection = 0;
			}
			canvas.save();
			canvas.drawBitmap(backgroundBitmap,
					screenWidth * 100 / 720, screenHeight * 94 / 1280,
					pointPaint);
			canvas.restore();
			canvas.save();
			canvas.drawBitmap(lightBitmap, 0.0F, lightY,
					bitmapPaint);
			canvas.restore();
			// Move the scan light up and down
			if (lightDirection == 1) {
				lightY -= 10;
				if (lightY < screenHeight * 100 / 1280)
					lightDirection = 0;
			} else {
				lightY += 10;
				if (lightY > screenHeight * 750 / 1280)
					lightDirection = 1;
			}
		}
	}
}
