/*
 * Plays the same scan animation as new_fuqi_saomiao, with the same layout and sweep sound. The
 * differences are a 100 ms gap between frames, a light bar drawn with the photo's current alpha,
 * and new_fuqi_jieguom as the screen opened on success. onCreate decodes the bitmaps and posts
 * scanRunnable. Each run plays the sound, draws one frame and posts itself again until scanCount
 * reaches 3, then reads AppStore.resultStatus. Fade and sweep positions live in fields carried
 * across frames, and Back is ignored while the animation runs.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
import android.view.WindowManager;
import android.widget.Toast;

import com.belmetro.system.AppStore;

public class new_fuqi_saomiaom extends Activity {

	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	int screenWidth, screenHeight;
	/**
	 * Tied to the main thread's looper, where the runnable also draws the surface.
	 */
	Handler handler = new Handler();

	SoundPool soundPool;
	int soundId;

	Bitmap photoBitmap = null;
	Bitmap heiBitmap =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		guangBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_saomiao_guang);

		photoBitmap = BitmapFactory.decodeFile(AppStore.firstPhotoPath);
		if(!AppStore.secondPhotoPath.equals(""))
		 heiBitmap = BitmapFactory.decodeFile(AppStore.secondPhotoPath);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		System.out.println("pingmukuangao" + screenHeight + screenWidth);
		// Reuses the layout and surface id of new_fuqi_saomiao.
		setContentView(R.layout.new_fuqi_saomiao);
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.sweep2, 1);

		surfaceView = (SurfaceView) findViewById(R.id.new_fuqi_saomiao_sv);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// If the surface is not created within 50 ms, lockCanvas returns null and the first frame
		// is skipped.
		handler.postDelayed(scanRunnable, 50);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		// After this recycling, drawFrame must not run again.
		if(guangBitmap!=null)
		{
			guangBitmap.recycle();
			guangBitmap = null;
		}
        if(photoBitmap!=null)
		 photoBitmap.recycle();
        if(heiBitmap!=null)
        	heiBitmap.recycle();
		soundPool.release();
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
    int scanCount = 0, scanTop = 100;
    public final void drawFrame(Canvas canvas) {
		// Clears the previous frame, which the surface keeps, so the translucent layout behind
		// shows through.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);	
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		Matrix matrix = new Matrix();
		// Fits the photo's width to the screen at a uniform scale; 1440 px on a 720 px screen
		// gives 0.5.
		float scale_video = (float) (screenWidth) / photoBitmap.getWidth();
		matrix.setScale(scale_video, scale_video);
		canvas.save();
		// Over the four frames the alpha is 255, 245, 235 and 225, so only the first branch runs.
		if (alphaDirection == 0) {
			canvas.drawBitmap(photoBitmap, matrix, paint);
			alpha = alpha - 10;
		} 
		else 
		{
			if(heiBitmap!=null)
				canvas.drawBitmap(heiBitmap, matrix, paint);
			else
				canvas.drawBitmap(photoBitmap, matrix, paint);
			alpha = alpha + 10;
		}
		canvas.restore();
		if (alpha <= 50) {
			alphaDirection = 1;
		}
		if (alpha >= 255) {
			alphaDirection = 0;
		}
		
		canvas.save();
		// Uses the paint that still carries the photo's alpha, so the bar fades with it: 255, 245,
		// 235, then 225.
		canvas.drawBitmap(guangBitmap, 0, scanY, paint);
		canvas.restore();
		// The bar steps 10 px per frame between y = 100 and half the screen height, which gives
		// 100, 110, 120 and 130 here.
		if (scanDirection == 0) {
			scanY = scanY + 10;
		} else {
			scanY = scanY - 10;
		}
		if (scanY >= (screenHeight / 2)) {
			scanDirection = 1;
		}
		if (scanY <= 100) {
			scanDirection = 0;
		}
		
	}
	int alpha = 255;
	int alphaDirection = 0;
	int scanDirection = 0;
	int scanY = 100;
	Bitmap guangBitmap;
	float scanProgress = 0;

	Runnable scanRunnable = new Runnable() {
		@Override
		public void run() {
			soundPool.play(soundId, 0.1f, 0.1f, 0, 0, 1);
			Canvas canvas = surfaceHolder.lockCanvas();

			// A frame lost to a null canvas still counts toward the four.
			if (canvas != null) {
				drawFrame(canvas);
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
			// Removes a pending copy so only the post below stays queued.
			handler.removeCallbacks(scanRunnable);
			// Four frames and four sounds run (50 + 3 x 100 = 350 ms) before AppStore.resultStatus is
			// checked.
			if (scanCount != 3) {
				handler.postDelayed(scanRunnable, 100);
				scanCount++;
			} else {
				// new_fuqi_pic.onError sets "ok"; if that has not happened by now, the toast shows
				// and the screen closes.
				if (AppStore.resultStatus.equals("ok")) {
					Intent intent = new Intent(new_fuqi_saomiaom.this,
							new_fuqi_jieguom.class);
					startActivity(intent);
					finish();
				} else {
					// On failure no further frame is posted and this screen closes.
					Toast.makeText(new_fuqi_saomiaom.this, "扫描出错!请改变照片后重试!",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	};

}
