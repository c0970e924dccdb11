/*
 * Shows a certificate page: a background resource taken from AppStore.certificateBackground, the
 * "picpath" photo cropped to a rounded 110:150 frame, and back, share and download buttons, all
 * placed with margins scaled from a 720x1280 reference screen. A translucent SurfaceView sits on
 * top, and drawFrame paints one of two images on a given canvas, switching image on every call.
 * runnable is posted to handler once at the end of onCreate and removed in onDestroy.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmetro.system.AppStore;
import com.belmetro.system.ImageUtil;

public class new_zhengshu extends Activity implements OnClickListener{
	Handler				handler = new ZhengshuHandler(this);
	SurfaceView			surfaceView;
	SurfaceHolder		surfaceHolder;
	SoundPool			normalSoundPool, expertSoundPool;
	int					normalSoundId, expertSoundId;
	int					screenWidth,screenHeight;
	ImageView			backgroundImage, faceImage;
	RelativeLayout		certificateLayout;
	LinearLayout		bottomLayout;
	ImageButton			backButton, shareButton, downloadButton;
	RelativeLayout.LayoutParams		layoutParams;
	int					toggleFrame = 0,backgroundRes;
	String				picturePath;
	
	Runnable runnable = new ZhengshuDrawRunnable(this);
	
	/**
	 * Order within a call: clear, decode the image chosen by toggleFrame, scale, draw, recycle the
	 * scaled copy, then flip toggleFrame for the next call.
	 */
	public final void drawFrame(Canvas localCanvas) {
		Paint localPaint = new Paint();
		localCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //把画布背景设置为透明
		
		Bitmap localTimeBitmap = null;
		if (toggleFrame == 0) {
			localTimeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.new_saomiao_ping_zs_top);
		} else {
			localTimeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.new_saomiao_ping_zs_top1);
		}
		//图层缩放处理
		int tw = 570 * screenWidth/720;
		int th = localTimeBitmap.getHeight()*tw/localTimeBitmap.getWidth();
		Bitmap tmpbitmap = Bitmap.createScaledBitmap(
				localTimeBitmap, tw,th, true);
		// Reference offset (75, 120) becomes (112, 180) on a 1080x1920 screen.
		localCanvas.drawBitmap(tmpbitmap, 75*screenWidth/720, 120*screenHeight/1280,localPaint);	
		tmpbitmap.recycle();
		if (toggleFrame == 0) {
			toggleFrame = 1;
		} else {
			toggleFrame = 0;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each check compares against a different id, so one click runs at most one branch.
		if(v.getId() == R.id.new_zhengshu_btn_fh) {
			// Full volume on both channels, priority 0, no loop and normal rate; loading is
			// asynchronous, so a tap before the sound is ready plays nothing.
			expertSoundPool.play(expertSoundId, 1, 1, 0, 0, 1);
			this.finish();
		}
		if(v.getId() == R.id.new_zhengshu_btn_fx) {
			normalSoundPool.play(normalSoundId, 1, 1, 0, 0, 1);
			String path = ImageUtil.saveCertificate(getWindowManager(),certificateLayout);
			ImageUtil.shareToActivity(this, path);
		}
		if(v.getId() == R.id.new_zhengshu_btn_down) {
			expertSoundPool.play(expertSoundId, 1, 1, 0, 0, 1);
	        // Saving only happens through SaveImageClickListener on the positive button; the
	        // negative button has no listener and just closes the dialog.
	        new AlertDialog.Builder(this)
	        .setTitle("保存")
	        .setMessage("点击保存即可将本次结果图片保存到系统相册，是否继续？")
	        .setPositiveButton("是", new SaveImageClickListener(this))
	        .setNegativeButton("否", null)
	        .show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // setTheme runs before setContentView, so the inflated views get the translucent style.
	    this.setTheme(R.style.translucent);
		this.setContentView(R.layout.new_zhengshu);
		
		normalSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		expertSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		normalSoundId = normalSoundPool.load(this, R.raw.btn_normal, 1); 
		expertSoundId = expertSoundPool.load(this, R.raw.btn_expert, 1);
		
		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕分辨率
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		surfaceView = (SurfaceView)this.findViewById(R.id.new_zhengshu_sv);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU); // 设置Surface类型
		surfaceView.setZOrderOnTop(true); // 设置画布背景为透明
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		backgroundImage = (ImageView)findViewById(R.id.new_zhengshu_img_bj);
		faceImage = (ImageView)findViewById(R.id.new_zhengshu_renlian);
		certificateLayout = (RelativeLayout)findViewById(R.id.new_zhengshu_rl_zs);
		bottomLayout = (LinearLayout)findViewById(R.id.new_zhengshu_bottom_ll);
		backButton = (ImageButton)findViewById(R.id.new_zhengshu_btn_fh);
		shareButton = (ImageButton)findViewById(R.id.new_zhengshu_btn_fx);
		downloadButton = (ImageButton)findViewById(R.id.new_zhengshu_btn_down);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		
		layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(120*screenWidth/720, 320 * screenHeight / 1280, 120*screenWidth/720, 0);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		certificateLayout.setLayoutParams(layoutParams);
		
		// The size is the span of reference box x 200-310, y 760-910, and the margins subtract
		// certificateLayout's 120,320 from 160,700; on a 720x1280 screen that is 110x150 at
		// 40,380, the ratio used to crop the face below.
		layoutParams = new RelativeLayout.LayoutParams(310*screenWidth/720 - 200*screenWidth/720, 910*screenHeight/1280 - 760*screenHeight/1280);
		layoutParams.setMargins(160*screenWidth/720 - 120*screenWidth/720, 700 * screenHeight / 1280 - 320 * screenHeight / 1280, 0, 0);
		faceImage.setLayoutParams(layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The bottom row starts 1060 reference rows down, 1590 pixels on a 1920-high screen.
		layoutParams.setMargins(120*screenWidth/720, 1060 * screenHeight / 1280, 120*screenWidth/720, 0);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomLayout.setLayoutParams(layoutParams);
		
		picturePath = (String) AppStore.values.get("picpath");
		// AppStore.certificateBackground is parsed as an integer and used directly as a background
		// resource id.
		backgroundRes = Integer.valueOf(AppStore.certificateBackground);
		certificateLayout.setBackgroundResource(backgroundRes);
		Bitmap faceBitmap = BitmapFactory.decodeFile(picturePath);
		int faceWidth = faceBitmap.getWidth();
		// Keeps a 110:150 top frame: a 900x1600 photo gives 900*150/110 = 1227 rows, and a
		// 900x1000 photo is clamped to 1000 so createBitmap stays inside the source.
		int faceHeight = 150 * faceWidth / 110;
		if(faceHeight > faceBitmap.getHeight()){
			faceHeight = faceBitmap.getHeight();
		}
		faceBitmap = Bitmap.createBitmap(faceBitmap, 0, 0, faceWidth, faceHeight);
		faceBitmap = ImageUtil.roundCorners(faceBitmap, 30);
		faceImage.setImageBitmap(faceBitmap);
		
		handler.post(runnable);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeCallbacks drops any queued run of runnable before the sound pools are released,
		// after which their sound ids no longer play.
		handler.removeCallbacks(runnable);
		normalSoundPool.release();
		expertSoundPool.release();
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
