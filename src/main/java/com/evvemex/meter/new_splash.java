/*
 * Runs a splash screen drawn on a translucent SurfaceView kept above the window. onCreate loads
 * four layer bitmaps and starts a SplashAnimationThread and a SplashFetchThread, the latter given
 * a SplashResultCallback. drawFrame paints one frame onto the canvas field, which must be set
 * along with barBitmap before it runs: a center image, a bar that widens each frame, a middle
 * image and two rings turned opposite ways about one point.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belmetro.system.AnalysisResult;

public class new_splash extends Activity implements MeterListener{
	SurfaceView							surfaceView;
	SurfaceHolder						surfaceHolder;
	int									screenWidth,screenHeight;
	RelativeLayout.LayoutParams logoLayoutParams;
	int									phase = 0;
	Bitmap								barBitmap,midBitmap,innerRingBitmap,outerRingBitmap,centerBitmap ;
	float								barGrowth = 0,rotationAngle = 0;
	boolean								running = true;
	Matrix								rotateMatrix;						//旋转矩阵 
	Canvas								canvas;

	int									state = 0;
	int									spareCounter = 0,frameCount = 0; 

	Handler handler = new SplashHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.new_splash);
		surfaceView = (SurfaceView)this.findViewById(R.id.new_splash_sv);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU); // 设置Surface类型
		surfaceView.setZOrderOnTop(true); // 设置画布背景为透明
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕分辨率
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		midBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_splash_mid0);
		innerRingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nromal_word_in);
		outerRingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nromal_word_mid);
		centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_splash_mid1);
		rotateMatrix = new Matrix();

		new SplashAnimationThread(this, this).start();
		new SplashFetchThread(this, new SplashResultCallback(this)).start();
		
		logoLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The offsets are 720x1280 reference values; on 1080x1920 they become 367 and 691 pixels.
		logoLayoutParams.setMargins(245 * screenWidth / 720, 461 * screenHeight / 1280, 0, 0);
	}

	@Override
	public final void onResult(AnalysisResult result) {
		
	}

	@Override
	public final void onSuccess(String data) {
		
	}

	@Override
	public final void onError(String error) {
		// In any state other than 1 the error is dropped without a message.
		if (state == 1) {
			handler.sendEmptyMessage(0);
		}
	}

	public final void drawFrame() {
		frameCount += 1;
		if (phase == 0) {
			// Integer division sets the step, so growth slows as the bar nears the screen width
			// minus 15: on a 720-wide screen a 100-pixel bar grows by 605/50 = 12, then by 593/50
			// = 11, and stops once fewer than 50 pixels remain.
			barGrowth = (screenWidth - 15 - barBitmap.getWidth()) / 50;
		}
		// Clearing with CLEAR wipes the previous frame, so only this frame's layers show over the
		// window.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Paint localPaint = new Paint();
		canvas.drawBitmap(centerBitmap, (screenWidth - centerBitmap.getWidth()) / 2, screenHeight * 580 / 1280 - centerBitmap.getHeight() / 2, localPaint);
		// Each frame scales the previous result, so the widening accumulates.
		barBitmap = Bitmap.createScaledBitmap(barBitmap, (int)(barBitmap.getWidth() + barGrowth), barBitmap.getHeight(), true);
		canvas.drawBitmap(barBitmap, (screenWidth - barBitmap.getWidth()) / 2, screenHeight * 580 / 1280, localPaint);		
		canvas.drawBitmap(midBitmap, (screenWidth - midBitmap.getWidth()) / 2, screenHeight * 580 / 1280 - midBitmap.getHeight() / 2, localPaint);
		rotateMatrix.reset();
		// All layers center on (screenWidth/2, screenHeight*580/1280), 580 rows on a 1280-high
		// screen, so the rings spin in place; the outer ring below uses the negated angle to turn
		// the other way.
		rotateMatrix.postRotate(rotationAngle, screenWidth / 2, screenHeight * 580 / 1280); // 旋转矩阵
		canvas.save();
		// setMatrix replaces the canvas matrix, and save/restore keep that rotation from reaching
		// later draws.
		canvas.setMatrix(rotateMatrix);
		canvas.drawBitmap(innerRingBitmap, (screenWidth - innerRingBitmap.getWidth()) / 2, screenHeight * 580 / 1280 - innerRingBitmap.getHeight() / 2, new Paint());
		canvas.restore();
		rotateMatrix.reset();
		rotateMatrix.postRotate(-rotationAngle, screenWidth / 2, screenHeight * 580 / 1280); // 旋转矩阵
		canvas.save();
		canvas.setMatrix(rotateMatrix);
		canvas.drawBitmap(outerRingBitmap, (screenWidth - outerRingBitmap.getWidth()) / 2, screenHeight * 580 / 1280 - outerRingBitmap.getHeight() / 2, new Paint());
		canvas.restore();
	}
	
	@Override
	protected void onDestroy() {
		// Only the four bitmaps decoded in onCreate are recycled; a drawFrame call after this
		// would throw on a recycled bitmap.
		midBitmap.recycle();
		innerRingBitmap.recycle();
		outerRingBitmap.recycle();
		centerBitmap.recycle();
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
