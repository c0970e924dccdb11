/*
 * Builds a full-screen result page from two AppStore.values entries: a photo path under "picpath"
 * and a pipe-separated text under "yc_sr". onCreate crops the photo to a rounded 90:120 top frame,
 * splits the text into seven fields for five text views, and scales margins from a 720x1280
 * reference screen. Any exception in that setup finishes the activity, as does the back button.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetro.system.AppStore;
import com.belmetro.system.ImageUtil;

public class new_shengri extends Activity implements OnClickListener{
	Typeface			fontFace;
	int					screenWidth,screenHeight;
	ImageView			faceImage;
	TextView			rangeText,range2040Text,range4060Text,range60Text,healthText;
	LinearLayout		layout2040,layout4060,layout60,healthLayout,rangeLayout;
	RelativeLayout.LayoutParams		layoutParams;
	/**
	 * Fields 0 to 6 of the "yc_sr" split, in split order.
	 */
	String				wuxingName,traitText,diseaseNames,symptomText,text2040,text4060,text60;
	
	/**
	 * Only the back button uses this listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.new_shengri);
		fontFace = Typeface.createFromAsset(this.getAssets(), "fz.ttf");
		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕分辨率
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		try {
			((ImageButton)findViewById(R.id.new_shengri_btn_fh)).setOnClickListener(this);
			faceImage = (ImageView)findViewById(R.id.new_shengri_renlian);
			rangeText = (TextView)findViewById(R.id.new_shengri_txt_renge);
			rangeText.setTypeface(fontFace);
			rangeLayout = (LinearLayout)findViewById(R.id.new_shengri_renge_ll);
			layout2040 = (LinearLayout)findViewById(R.id.new_shengri_2040);
			layout4060 = (LinearLayout)findViewById(R.id.new_shengri_4060);
			layout60 = (LinearLayout)findViewById(R.id.new_shengri_60);
			healthLayout = (LinearLayout)findViewById(R.id.new_shengri_jiankang);
			range2040Text = (TextView)findViewById(R.id.new_shengri_txt_2040_nr);
			range4060Text = (TextView)findViewById(R.id.new_shengri_txt_4060_nr);
			range60Text = (TextView)findViewById(R.id.new_shengri_txt_60_nr);
			healthText = (TextView)findViewById(R.id.new_shengri_txt_jiankang_nr);
			range2040Text.setTypeface(fontFace);
			range4060Text.setTypeface(fontFace);
			range60Text.setTypeface(fontFace);
			healthText.setTypeface(fontFace);
			((TextView)findViewById(R.id.new_shengri_txt_2040)).setTypeface(fontFace);
			((TextView)findViewById(R.id.new_shengri_txt_4060)).setTypeface(fontFace);
			((TextView)findViewById(R.id.new_shengri_txt_60)).setTypeface(fontFace);
			((TextView)findViewById(R.id.new_shengri_txt_jiankang)).setTypeface(fontFace);
			// An unreadable file gives a null bitmap, and the getWidth call then throws into the
			// catch that finishes the activity.
			Bitmap bitmap = BitmapFactory.decodeFile((String) AppStore.values.get("picpath"));
			int picWidth = bitmap.getWidth();
			// Keeps a 90:120 width-to-height frame from the top; a 900x1600 photo gives 900*120/90
			// = 1200 rows, while a 900x1000 photo is clamped to its 1000 rows because createBitmap
			// throws when the crop exceeds the source.
			int picHeight = picWidth * 120 / 90;
			if(picHeight > bitmap.getHeight()) {
				picHeight = bitmap.getHeight();
			}
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, picWidth, picHeight);
			bitmap = ImageUtil.roundCorners(bitmap, 10);
			faceImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
			
			// split takes a regex, hence the escaped pipe, and drops trailing empty fields; fewer
			// than seven fields make an index read below throw, which finishes the activity, and
			// extra fields are ignored.
			String [] shengri_info = ((String) AppStore.values.get("yc_sr")).split("\\|");
			wuxingName = shengri_info[0];
			traitText = shengri_info[1];
			diseaseNames = shengri_info[2];
			symptomText = shengri_info[3];
			text2040 = shengri_info[4];
			text4060 = shengri_info[5];
			text60 = shengri_info[6];
			// Fields 0 and 1 form one sentence for rangeText, while fields 4 to 6 are shown as
			// they are.
			String messageText = "五行属" + wuxingName + "具有：" + traitText + " 等特性";
			rangeText.setText(messageText);
			range2040Text.setText(text2040);
			range4060Text.setText(text4060);
			range60Text.setText(text60);
			// Fields 2 and 3 form the health text, with a line break before the second part.
			healthText.setText("请注意" + diseaseNames + "等部位的疾病\n具体表现为：" + symptomText);
			// Each layout gets a fresh params object so no two views share margins or rules.
			layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			// On a 1080x1920 screen this gives side margins of 70*1080/720 = 105 and a top margin
			// of 160*1920/1280 = 240 pixels.
			layoutParams.setMargins(70 * screenWidth / 720, 160 * screenHeight / 1280, 70 * screenWidth / 720, 0);
			rangeLayout.setLayoutParams(layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(40 * screenWidth / 720, 530 * screenHeight / 1280, 40 * screenWidth / 720, 0);
			layout2040.setLayoutParams(layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(40 * screenWidth / 720, 0, 40 * screenWidth / 720, 0);
			// BELOW with a zero top margin makes layout4060 start where the 2040 content ends, so
			// longer text pushes every later layout down.
			layoutParams.addRule(RelativeLayout.BELOW, R.id.new_shengri_2040);
			layout4060.setLayoutParams(layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(40 * screenWidth / 720, 0, 40 * screenWidth / 720, 0);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.new_shengri_4060);
			layout60.setLayoutParams(layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(40 * screenWidth / 720, 0, 40 * screenWidth / 720, 0);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.new_shengri_60);
			healthLayout.setLayoutParams(layoutParams);
		} catch (Exception e) {
			// A missing view, a null photo or too few fields all end here, so the page never shows
			// half filled.
			this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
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
