/*
 * Shows a graded face scan. It derives a level from the stored standard score or total score, then
 * animates the photo with landmark points, a pulsing overlay and a scan light on one surface, and
 * a gauge needle on a second surface kept on top. drawDial both paints and advances the shared
 * state: overlay alpha, light position, needleAngle and score. drawNeedle only reads needleAngle
 * to rotate the needle about a fixed pivot. Needle and score move together until frameCount
 * reaches stopFrame, and the final score feeds the dialog that onCreateDialog builds for id 0.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetro.system.AppStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class new_saomiao_pingxc extends Activity {
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	SurfaceView surfaceView2;
	SurfaceHolder surfaceHolder2;

	SoundPool soundPool;
	int soundId;
	int screenWidth;
	int screenHeight;

	Bitmap dialBackground;
	Bitmap lightBitmap;
	Bitmap needleBitmap;

	Bitmap photo;
	/**
	 * Holds AppStore.gender: "0" grades by standard score and sex, and any other value grades by
	 * totalScore.
	 */
	String mode;
	int totalScore;
	double standardScore;
	DecimalFormat scoreFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
	String sex;
	/**
	 * Level computed once in onCreate; it starts at 0 and can go past 9 on the total-score path.
	 */
	int level = 0;
	Handler handler = new PingxcEmptyHandler(this);
	int frameCount = 0;
	/**
	 * The shown score, moved by 0.2 on each animation step in step with the needle.
	 */
	float score = 0.0F;
	float minAngle;
	float maxAngle;
	float stopFrame;
	float angleStep;
	float needleAngle;
	DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
	Runnable animationRunnable = new ResultAnimationRunnable(this);
	int swingDirection = 0;
	int lightAlpha = 100;
	int alphaDirection = 0;
	int lightY = screenHeight * 300 / 1280;
	int lightDirection = 0;
	Runnable dialogRunnable = new ResultDialogRunnable(this);
	Dialog dialog;
	int photoWidth;
	int photoHeight;
	TextView scoreText;
	RelativeLayout.LayoutParams layoutParams;

	/**
	 * Draws the photo frame. After frame 50 it also draws points, pulsing dial background and scan
	 * light, and advances the needle and score while frameCount is below stopFrame.
	 */
	public final void drawDial(Canvas canvas) {
		Paint pointPaint = new Paint();
		pointPaint.setColor(Color.YELLOW);
		pointPaint.setAntiAlias(true);
		pointPaint.setAlpha(this.lightAlpha);
		Paint bitmapPaint = new Paint();
		// CLEAR wipes the last frame to full transparency, so the translucent surface keeps no old
		// pixels.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		canvas.save();
		canvas.drawBitmap(this.photo, 0.0F,
				this.screenHeight * 80 / 1280, bitmapPaint);
		canvas.restore();

		if (this.frameCount > 50) {
			HashMap points = AppStore.landmarks;
			if (points != null) {
				for (String key : (Set<String>) points.keySet()) {
					PointF point = (PointF) points.get(key);
					// The 80/1280 vertical offset matches the photo's, so the points sit on its
					// features.
					canvas.drawCircle(point.x, point.y + this.screenHeight * 80 / 1280,
							4.0F, pointPaint);
				}
			}
			// Pulse the overlay alpha between 0 and 100
			if (this.alphaDirection == 0) {
				this.lightAlpha -= 10;
			} else {
				this.lightAlpha += 10;
			}
			// Starting at 100, the alpha reaches 0, clamps there for one extra frame, then climbs
			// back, so one pulse lasts 22 frames.
			if (this.lightAlpha < 0) {
				this.lightAlpha = 0;
				this.alphaDirection = 1;
			}
			if (this.lightAlpha > 100) {
				this.lightAlpha = 100;
				this.alphaDirection = 0;
			}
			canvas.save();
			canvas.drawBitmap(this.dialBackground, this.screenWidth
					* 100 / 720, this.screenHeight * 80 / 1280,
					pointPaint);
			canvas.restore();
			canvas.save();
			canvas.drawBitmap(this.lightBitmap, 0.0F, this.lightY,
					bitmapPaint);
			canvas.restore();
			// Move the scan light up and down
			if (this.lightDirection == 1) {
				this.lightY -= 10;
				if (this.lightY < this.screenHeight * 100 / 1280)
					this.lightDirection = 0;
			} else {
				this.lightY += 10;
				if (this.lightY > this.screenHeight * 825 / 1280)
					this.lightDirection = 1;
			}

			// stopFrame is a frame count (200..249). After that frame the needle and score freeze.
			if (this.frameCount < this.stopFrame) {
				// Each step moves the needle 2.4 degrees and the score 0.2, so the score follows
				// (angle + 60) / 12: -60 gives 0, and a full sweep to 60 gives about 10 after
				// roughly 50 steps.
				if (this.swingDirection == 0) {
					this.needleAngle += this.angleStep;
					this.score = (float) (this.score + 0.2D);
				} else {
					this.score = (float) (this.score - 0.2D);
					this.needleAngle -= this.angleStep;
				}
			}

			// The direction checks keep running after stopFrame, but with no more steps the needle
			// stays where it stopped.
			if (this.needleAngle >= this.maxAngle) {
				this.swingDirection = 1;
			}
			if (this.needleAngle <= this.minAngle)
				this.swingDirection = 0;
		}
	}

	/**
	 * Clears its own surface, then centres the needle on (355/720 W, 1190/1280 H), which is (355,
	 * 1190) on 720x1280. Up to frame 50 the needle is unrotated; after that it is rotated by
	 * needleAngle about that point.
	 */
	public final void drawNeedle(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (this.frameCount <= 50) {
			canvas.save();
			Paint paint = new Paint();
			canvas.drawBitmap(this.needleBitmap, 355
					* this.screenWidth / 720 - this.needleBitmap.getWidth() / 2,
					1190 * this.screenHeight / 1280
					- this.needleBitmap.getHeight() / 2, paint);
			canvas.restore();
			return;
		}
		canvas.save();
		Matrix matrix = new Matrix();
		int pivotX = 355 * this.screenWidth / 720;
		int pivotY = 1190 * this.screenHeight / 1280;
		matrix.postRotate(this.needleAngle, pivotX, pivotY);
		// setMatrix replaces the canvas's current matrix with the rotation, and restore brings
		// back the saved one for the next call.
		canvas.setMatrix(matrix);
		Paint paint = new Paint();
		// pivotX and pivotY are reused here as the bitmap's top-left corner, which places its
		// centre on the pivot.
		pivotX = 355 * this.screenWidth / 720 - this.needleBitmap.getWidth() / 2;
		pivotY = 1190 * this.screenHeight / 1280 - this.needleBitmap.getHeight()
				/ 2;
		canvas.drawBitmap(this.needleBitmap, pivotX, pivotY, paint);
		canvas.restore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_saomiao_ping);

		this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		this.soundId = this.soundPool.load(this, R.raw.sweep, 1);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		this.dialBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_saomiao_mid_bj);
		// The dial background is scaled to 520/720 of the screen width with its aspect ratio kept.
		int bgWidth = 520 * this.screenWidth / 720;
		int bgHeight = this.dialBackground.getHeight() * bgWidth
				/ this.dialBackground.getWidth();
		this.dialBackground = Bitmap.createScaledBitmap(this.dialBackground,
				bgWidth, bgHeight, true);
		this.lightBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_saomiao_guang);
		this.needleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_saomiao_ping_needle);

		this.surfaceView = ((SurfaceView) findViewById(R.id.new_saomiao_ping_sv));
		this.surfaceHolder = this.surfaceView.getHolder();
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		this.surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		this.surfaceView2 = ((SurfaceView) findViewById(R.id.new_saomiao_ping_sv2));
		this.surfaceHolder2 = this.surfaceView2.getHolder();
		this.surfaceHolder2.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		// setZOrderOnTop puts the needle surface above the window, and the translucent format lets
		// everything except the needle show through.
		this.surfaceView2.setZOrderOnTop(true);
		this.surfaceHolder2.setFormat(PixelFormat.TRANSLUCENT);

		this.scoreText = ((TextView) findViewById(R.id.new_saomiao_ping_txt));
		HashMap store = AppStore.values;

		// The photo from "picpath" is scaled to screen width with its aspect ratio kept, and the
		// first surface gets that size 80/1280 of the height from the top.
		this.photo = BitmapFactory.decodeFile((String) store
				.get("picpath"));
		int sourceWidth = this.photo.getWidth();
		int sourceHeight = this.photo.getHeight();
		this.photoWidth = this.screenWidth;
		this.photoHeight = (sourceHeight * this.screenWidth / sourceWidth);
		this.photo = Bitmap.createScaledBitmap(this.photo, this.photoWidth,
				this.photoHeight, false);

		this.layoutParams = new RelativeLayout.LayoutParams(this.photoWidth,
				this.photoHeight);
		this.layoutParams.topMargin = (this.screenHeight * 80 / 1280);
		this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.surfaceView.setLayoutParams(this.layoutParams);

		// The dial image spans the width minus 200/720 and runs from 900/1280 to 1240/1280 of the
		// height; on 720x1280 that is 520x340 at (100, 900), which holds the needle pivot at y
		// 1190.
		this.layoutParams = new RelativeLayout.LayoutParams(
				this.screenWidth - 200 * this.screenWidth / 720,
				this.screenHeight * 1240 / 1280 - this.screenHeight * 900
						/ 1280);
		this.layoutParams.setMargins(100 * this.screenWidth / 720,
				this.screenHeight * 900 / 1280, 0, 0);
		this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView dialImage = (ImageView) findViewById(R.id.new_saomiao_ping_biaopan);
		dialImage.setLayoutParams(this.layoutParams);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The score text sits 1050/1280 of the height down, centred.
		this.layoutParams.setMargins(0, this.screenHeight * 1050 / 1280, 0, 0);
		this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.scoreText.setLayoutParams(this.layoutParams);
		this.mode = AppStore.gender;
		// sex is the stored Integer turned into text, so only stored 0 or 1 can match "0" or "1"
		// below.
		this.sex = String.valueOf((Integer) store.get("sex"));
		// "zongfen" must hold an Integer; a missing value throws on unboxing.
		this.totalScore = ((Integer) store.get("zongfen")).intValue();

		if (this.mode.equals("0")) {
			this.standardScore = Double.valueOf((String) store.get("pingfenbiaozhun")).doubleValue();
			// scoreFormat uses US symbols, so its output has a '.' that Double.valueOf can parse.
			// Rounding to four places makes 0.94996 count as 0.95.
			this.standardScore = Double.valueOf(this.scoreFormat.format(this.standardScore)).doubleValue();

			// Sex "1" uses the same bands as the daily scan; any other sex uses stricter bands. So
			// 0.88 gives level 2 for sex "1" but level 5 otherwise.
			if (this.sex.equals("1")) {
				if (this.standardScore >= 0.95D) {
					this.level = 0;
				} else if ((this.standardScore >= 0.9D)
						&& (this.standardScore < 0.95D)) {
					this.level = 1;
				} else if ((this.standardScore >= 0.85D)
						&& (this.standardScore < 0.9D)) {
					this.level = 2;
				} else if ((this.standardScore >= 0.8D)
						&& (this.standardScore < 0.85D)) {
					this.level = 3;
				} else if ((this.standardScore >= 0.775D)
						&& (this.standardScore < 0.8D)) {
					this.level = 4;
				} else if ((this.standardScore >= 0.75D)
						&& (this.standardScore < 0.775D)) {
					this.level = 5;
				} else if ((this.standardScore >= 0.725D)
						&& (this.standardScore < 0.75D)) {
					this.level = 6;
				} else if ((this.standardScore >= 0.7D)
						&& (this.standardScore < 0.725D)) {
					this.level = 7;
				} else if (this.standardScore < 0.7D) {
					this.level = 8;
				}
			} else if (this.standardScore >= 0.97D) {
				this.level = 0;
			} else if ((this.standardScore >= 0.95D)
					&& (this.standardScore < 0.97D)) {
				this.level = 1;
			} else if ((this.standardScore >= 0.93D)
					&& (this.standardScore < 0.95D)) {
				this.level = 2;
			} else if ((this.standardScore >= 0.9D)
					&& (this.standardScore < 0.93D)) {
				this.level = 3;
			} else if ((this.standardScore >= 0.89D)
					&& (this.standardScore < 0.9D)) {
				this.level = 4;
			} else if ((this.standardScore >= 0.88D)
					&& (this.standardScore < 0.89D)) {
				this.level = 5;
			} else if ((this.standardScore >= 0.87D)
					&& (this.standardScore < 0.88D)) {
				this.level = 6;
			} else if ((this.standardScore >= 0.85D)
					&& (this.standardScore < 0.87D)) {
				this.level = 7;
			} else if (this.standardScore < 0.85D) {
				this.level = 8;
			}
		} else {
			// i shifts the level by one: up for mode "male" with sex "0", and down for mode
			// "female" with sex "1".
			int i = 0;
			if ((this.mode.equals("male")) && (this.sex.equals("0")))
				i++;
			if ((this.mode.equals("female")) && (this.sex.equals("1")))
				i--;

			// Totals 10 down to 2 map to levels 0 to 8; any other total, including 0, 1 or above
			// 10, gives 9.
			switch (this.totalScore) {
				default:
					this.level = 9;
					break;
				case 2:
					this.level = 8;
					break;
				case 3:
					this.level = 7;
					break;
				case 4:
					this.level = 6;
					break;
				case 5:
					this.level = 5;
					break;
				case 6:
					this.level = 4;
					break;
				case 7:
					this.level = 3;
					break;
				case 8:
					this.level = 2;
					break;
				case 9:
					this.level = 1;
					break;
				case 10:
					this.level = 0;
			}

			this.level += i;

			// Only the lower end is clamped: total 10 with female and sex 1 gives -1, then 0,
			// while total 1 with male and sex 0 gives 10.
			if (this.level < 0)
				this.level = 0;
		}

		// The needle starts at -60 and swings between -60 and 60 degrees in 2.4-degree steps.
		this.minAngle = -60.0F;
		this.maxAngle = 60.0F;

		this.angleStep = 2.4F;
		this.needleAngle = this.minAngle;

		this.handler.postDelayed(this.animationRunnable, 20L);
		// Ranges from 200 to 249. If frameCount rises by one per frame, frames 51 to stopFrame - 1
		// step the needle, 149 to 198 steps or about three to four sweeps, so the final score
		// depends on where it stops.
		this.stopFrame = (new Random().nextInt(50) + 200);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			this.dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			this.dialog.setContentView(R.layout.new_saomiao_ping_dg);

			// The content block, text, summary and buttons are stacked at 350, 560, 860 and 970 of
			// 1280 height units; the text is inset by 160/720 of the width on both sides.
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.layoutParams.setMargins(0, this.screenHeight * 350 / 1280, 0,
					0);
			this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LinearLayout contentLayout = (LinearLayout) this.dialog
					.findViewById(R.id.new_saomiao_ping_dg_ll);
			contentLayout.setLayoutParams(this.layoutParams);

			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.layoutParams.setMargins(this.screenWidth * 160 / 720,
					this.screenHeight * 560 / 1280,
					this.screenWidth * 160 / 720, 0);
			TextView contentText = (TextView) this.dialog
					.findViewById(R.id.new_saomiao_ping_dg_txtnr);
			contentText.setLayoutParams(this.layoutParams);

			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.layoutParams.setMargins(0, this.screenHeight * 860 / 1280, 0,
					0);
			this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			TextView summaryText = (TextView) this.dialog
					.findViewById(R.id.new_saomiao_ping_dg_zs);
			summaryText.setLayoutParams(this.layoutParams);

			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.layoutParams.setMargins(0, this.screenHeight * 970 / 1280, 0,
					0);
			this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LinearLayout buttonLayout = (LinearLayout) this.dialog
					.findViewById(R.id.new_saomiao_ping_dg_bt_ll);
			buttonLayout.setLayoutParams(this.layoutParams);

			ImageView leftDigit = (ImageView) this.dialog
					.findViewById(R.id.new_saomiao_ping_img_l);
			ImageView rightDigit = (ImageView) this.dialog
					.findViewById(R.id.new_saomiao_ping_img_r);
			ImageView middleImage = (ImageView) this.dialog
					.findViewById(R.id.new_saomiao_ping_img_m);
			// Exactly 10.0 shows the images for "1" and "0". Other scores are
			// formatted as "d.d", and characters 0 and 2 pick the drawables, so 7.4 gives
			// result_shape_l7 and result_shape_4. This requires a score from 0 to 9.9.
			if (this.score == 10.0F) {
				leftDigit.setImageResource(R.drawable.result_shape_l1);
				middleImage.setVisibility(View.GONE);
				rightDigit.setImageResource(R.drawable.result_shape_0);
			} else {
				String integerPart = this.oneDecimalFormat.format(this.score)
						.substring(0, 1);
				String decimalPart = this.oneDecimalFormat.format(this.score)
						.substring(2, 3);
				// getIdentifier returns 0 when no drawable has the requested name.
				int resId = getResources().getIdentifier(
						"result_shape_l" + integerPart, "drawable", getPackageName());
				leftDigit.setImageResource(resId);
				resId = getResources().getIdentifier("result_shape_" + decimalPart,
						"drawable", getPackageName());
				rightDigit.setImageResource(resId);
			}

			// The builder's text needs at least three colon-separated parts: part 0 fills the
			// content text and part 2 the summary, and the certificate button's listener receives
			// the whole string.
			String result = ResultBuilder.build(this, this.sex, this.score,
					this.mode);
			contentText.setText(result.split(":")[0]);
			summaryText.setText(result.split(":")[2]);
			ImageButton button = (ImageButton) this.dialog
					.findViewById(R.id.new_saomiao_ping_dg_bt_lz);
			button.setOnClickListener(new ZhengshuClickListener(this, result));
		}

		return this.dialog;
	}

	@Override
	protected void onDestroy() {
		// Pending posts of the animation runnable are dropped before the bitmaps it draws are
		// recycled.
		this.handler.removeCallbacks(this.animationRunnable);
		this.soundPool.release();
		// Any exception here, such as from a dialog that was never created, is caught so
		// super.onDestroy still runs; the steps after the failing one are skipped.
		try {
			this.needleBitmap.recycle();
			this.lightBitmap.recycle();
			this.dialBackground.recycle();
			this.dialog.dismiss();
			this.photo.recycle();
		} catch (Exception e) {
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
