/*
 * Shows an info screen with the new_info_erwei image scaled and placed as fractions of a 480 x 800
 * design, and closes when the user touches a fixed band near the bottom of the screen. The image's
 * click listener has no body, and the lifecycle overrides only call through to the parent.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

public class new_info extends Activity {
	int screenWidth,screenHeight;
	android.widget.RelativeLayout.LayoutParams qrLayoutParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.new_info);
		
		ImageView erwei_ImageView = (ImageView)findViewById(R.id.new_info_img);
		Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.new_info_erwei);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Width is the gap between 280/480 and 410/480 of the screen: 130 px on a 480 px screen,
		// 195 px on 720. Height keeps the image's aspect ratio, with integer division truncating.
		int bitmapwidth=screenWidth * 410 / 480-screenWidth * 280 / 480;
		erwei_ImageView.setImageBitmap(Bitmap.createScaledBitmap(bit, bitmapwidth, bitmapwidth*bit.getHeight()/bit.getWidth(), true));
		qrLayoutParams  = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Left edge at 280/480 of the width and top at 460/800 of the height, so the image spans
		// 280 to 410 of 480 across.
		qrLayoutParams.setMargins(screenWidth * 280 / 480,
				screenHeight * 460 / 800, 0, 0);
		erwei_ImageView.setLayoutParams(qrLayoutParams);
		erwei_ImageView.setOnClickListener(new OnClickListener()
		{
					@Override
					public void onClick(View v) 
					{
					
					}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			// The box covers x 140 to 340 of 480 and y 680 to 750 of 800, which is x 210 to 510
			// and y 1088 to 1200 on 720 x 1280. Any event type inside it, including the first
			// down, closes the screen.
			if (event.getX() >= (screenWidth * 140 / 480)
					&& event.getX() <= (screenWidth * 340 / 480)
					&& event.getY() >= (screenHeight * 680 / 800)
					&& event.getY() <= (screenHeight * 750 / 800)) {				
				finish();
			}
		return super.onTouchEvent(event);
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
