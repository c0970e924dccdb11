/*
 * Shows the result of a face analysis. The saved photo fills the screen width, and a translucent
 * SurfaceView the same size sits on top of it. Below them, a grid of four percentage scores, two
 * texts split from the "yc" result and a scaled fortune picture are laid out against a 720×1280
 * reference. Data comes from the shared AppStore.values map, and the two drawing methods read
 * AppStore.landmarks, painting with an alpha taken from blinkPhase and, for drawLandmarks, a
 * feature group taken from pointGroup; the handler and helper objects built with this activity can
 * change these fields. onCreate posts analysisDrawRunnable after 100 ms; the analysis button posts
 * birthDayDialogRunnable, and onSuccess writes the result with year, month and day back into
 * AppStore.values before opening new_shengri.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belmetro.system.AnalysisResult;
import com.belmetro.system.AppStore;
import com.belmetro.system.ImageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 测试结果分析
 */

@SuppressWarnings("unchecked")
public class new_fenxixc extends Activity implements View.OnClickListener,MeterListener
{
	/**
	 * 流年运图片显示
	 */
	int imageWidth, imageHeight;

	// 数据分析结果
	String yunResult;

	/**
	 * Directory read from "newfoldername"; the first three grid entries load yan.jpg, zui.jpg and
	 * bizi.jpg from it.
	 */
	String folderName;//保存图片文件夹名称
	String picPath;
	// 流年图片路径
	String ycImagePath;

	/**
	 * Ratios unboxed from the Double values under wuguanbz, yanbz, bizibz and zuibz, shown as
	 * percentages in the grid.
	 */
	double wuguanRate;
	double yanRate;
	double biziRate;
	double zuiRate;

	/**
	 * 触摸部分
	 */
	Animation fadein;
	
	//弹出对话框
	Dialog dialog;
	/**
	 * Copied into AppStore.values under nian, yue and ri by onSuccess.
	 */
	String year,month,day;
	 
	//自定义字体
	Typeface fontFace;

	/**
	 * 声音播放 音效
	 */
	SoundPool normalSoundPool,expertSoundPool;
	int normalSoundId,expertSoundId;
	
    // 脸部图像控件
    ImageView faceImageView, resultImageView;
	// 分析文本信息
	TextView infoTextView;
	//提示文字
	TextView jiliText;
	ScrollView scrollView;
	LinearLayout linearLayout;

	// GridView
	GridView jibenviews;
	// 主视图
	SurfaceView surfaceView;
	SurfaceHolder holder;
	RelativeLayout main;
	RelativeLayout.LayoutParams lp;

	/**
	 * Pixel size of the decoded photo; viewWidth and viewHeight are that size scaled to the screen
	 * width.
	 */
	int bitmapWidth, bitmapHeight;
	int viewWidth, viewHeight;

	int mScreenWidth;// 屏幕宽
	int mScreenHeight;// 屏幕高

	// 绘制的特征点组 0眼睛 1嘴 2鼻子 3轮廓
	int pointGroup = 0;
	int blinkPhase = 1; // 绘制次数（每次的 blinkPhase % 2 * 200 为画笔透明值）

	// 绘制类
	Handler handler = new AnalysisHandler(this);
	// 分析类
	Runnable delayTask = new AnalysisFrameRunnable(this);
	/**
	 * 显示分析结果，及动画
	 */
	int counter=0;
	/**
	 * Posted 100 ms after onCreate finishes its setup, with blinkPhase reset to 0 just before.
	 */
	Runnable analysisDrawRunnable = new AnalysisDrawRunnable(this);

	/**
	 * Queued on handler by the analysis button rather than run directly in onClick.
	 */
	Runnable birthDayDialogRunnable = new BirthdayDialogRunnable(this);

	// 滚轮中选中的日期
	String selectedDate = "";

	/**
	 * Both this listener and changedListener are attached to every wheel set up by initWheel.
	 */
	OnWheelScrollListener scrolledListener = new WheelScrollListener(this);

	boolean scrolling = false;

	OnWheelChangedListener changedListener = new WheelChangedListener(this);

	/**
	 * 获取滚轮
	 */
	WheelView getWheel(int id) {
		// Looks the wheel up in dialog, not in the activity layout, so dialog must already hold
		// its content view before initWheel or refreshWheels runs.
		return (WheelView) this.dialog.findViewById(id);
	}

	/**
	 * 初始化滚轮
	 */
	void initWheel(int id) {
		Calendar calendar = Calendar.getInstance();
		WheelView wheel = getWheel(id);
		// Years run from 1900 to the current year, and index year−1900 selects the current year.
		if (id == R.id.new_fenxi_shengri_nian) {
			wheel.setAdapter(new NumericWheelAdapter(1900, calendar.get(Calendar.YEAR)));
			wheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1900);
		} else if (id == R.id.new_fenxi_shengri_yue) {
			wheel.setAdapter(new NumericWheelAdapter(1, 12));
			// 月份从0开始，正好是滚轮中的下标
			wheel.setCurrentItem(calendar.get(Calendar.MONTH));
		} else if (id == R.id.new_fenxi_shengri_ri) {
			wheel.setAdapter(new NumericWheelAdapter(1, 31));
			// Days run 1..31 for every month, so index DAY_OF_MONTH−1 selects today.
			wheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		}
		// Every wheel, whatever its id, gets the shared listeners, cyclic wrapping and an
		// overshoot interpolator.
		wheel.addScrollingListener(scrolledListener);
		wheel.addChangingListener(changedListener);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	// 读取年份滚轮的当前值
	void refreshWheels() {
		// Stores the year wheel's item index, not the year itself: with the adapter starting at
		// 1900, index 0 stands for 1900.
		selectedDate = String.valueOf(getWheel(R.id.new_fenxi_shengri_nian).getCurrentItem());
	}

	/**
	 * 绘制脸面部遮挡
	 */
	public final void drawFaceHint(Canvas faceHintCanvas) {
		Paint hintPaint = new Paint();
		hintPaint.setColor(Color.YELLOW);
		hintPaint.setStyle(Paint.Style.STROKE);
		// blinkPhase%2*200 is 0 for even phases and 200 for odd ones, so alternating the phase
		// makes the oval blink.
		hintPaint.setAlpha(blinkPhase%2*200);
		hintPaint.setStrokeWidth(4);
		PointF point0 = new PointF();
		PointF point1 = new PointF();
		PointF point6 = new PointF();
		// Clears the whole canvas to transparent first, so the previous frame's marks do not
		// remain.
		faceHintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		HashMap landmarks = AppStore.landmarks;
		if (landmarks != null) {
			// Keys match by name prefix or numeric prefix. When several keys match, whichever the
			// HashMap yields last wins, and with no landmarks all three points stay at (0,0).
			for (String key : (Iterable<String>) landmarks.keySet()) {
				if (key.startsWith("left_eye_left_corner")||key.startsWith("30")) {
					point0 = (PointF) landmarks.get(key);
				}
				if (key.startsWith("right_eye_right_corner")||key.startsWith("40")){
					point1 = (PointF) landmarks.get(key);
				}
				if (key.startsWith("contour_chin")||key.startsWith("07")) {
					point6 = (PointF) landmarks.get(key);
				}
			}
		}
		//绘制椭圆脸部遮挡层
		RectF rectF = new RectF((point0.x-(point1.x-point0.x)/3),
				  point0.y-(point6.y-point0.y)/2,
				  (point1.x+(point1.x-point0.x)/3),
				  point6.y);
  
		  // The oval widens the eye span by a third on each side and runs from half the
		  // eye-to-chin distance above the eyes down to the chin. Eyes at (100,200) and (300,200)
		  // with the chin at (200,400) give left 33.3, top 100, right 366.7 and bottom 400.
		  faceHintCanvas.drawOval(rectF, hintPaint);
		 
		
		//绘制文字提示点我看详细
		Paint pp=new Paint();
		pp.setColor(Color.YELLOW);
		pp.setAlpha(150);
		pp.setTextSize(30);
		pp.setTypeface(fontFace);
		
		// Text starts 20px left of the oval's centre, at its vertical centre: (180,250) in the
		// example above. Its alpha is fixed at 150, so it does not blink.
		faceHintCanvas.drawText("点我看详细", (rectF.left+rectF.right)/2-20,(rectF.top+rectF.bottom)/2, pp);
	}

	@Override
	public final void onResult(AnalysisResult analysisresult) {
	}

	//获取得到分析结果后，的操作，跳转
	@Override
	public final void onSuccess(String value) {
		
		//合成分析结果，跳转
		HashMap map = AppStore.values;
		// These keys are written into the shared AppStore.values before the next screen starts,
		// replacing any earlier values under the same keys.
		map.put("yc_sr", value);
		map.put("nian", year);
		map.put("yue", month);
		map.put("ri", day);
		AppStore.values = map;	
		
		// The next screen is started only after the map already holds these values.
		Intent intent=new Intent(new_fenxixc.this, new_shengri.class);
		startActivity(intent);
	}

	/**
	 * 绘制5官点
	 */
	public final void drawLandmarks(Canvas landmarksCanvas) {
		Paint pointPaint = new Paint();
		pointPaint.setColor(Color.YELLOW);
		pointPaint.setAntiAlias(true);
		// Uses the same blink alpha as drawFaceHint, after the same full clear.
		pointPaint.setAlpha(blinkPhase % 2 * 200);
		landmarksCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		HashMap landmarks = AppStore.landmarks;
		if (landmarks != null) {
			for (String key : (Iterable<String>) landmarks.keySet()) {
				PointF point = null;
				// pointGroup picks one feature group per call: 0 eyes (names, or keys starting 3
				// or 4), 1 mouth (6), 2 nose (5), 3 contour (0); any other value draws nothing.
				// Each matching point becomes a radius-4 circle.
				switch (pointGroup) {
				case 0:// 眼睛
					if (key.startsWith("left_eye_") || key.startsWith("right_eye_")||key.startsWith("3")||key.startsWith("4") )
						point = (PointF) landmarks.get(key);
					break;
				case 1:// 嘴
					if (key.startsWith("mouth")||key.startsWith("6"))
						point = (PointF) landmarks.get(key);
					break;
				case 2:// 鼻
					if (key.startsWith("nose")||key.startsWith("5"))
						point = (PointF) landmarks.get(key);
					break;
				case 3:// 轮廓
					if (key.startsWith("contour")||key.startsWith("0"))
						point = (PointF) landmarks.get(key);
					break;
				}
				if (point != null) {
					landmarksCanvas.drawCircle(point.x, point.y, 4, pointPaint);
				}
				
			}
		}
	}

	@Override
	public final void onError(String strErrorInfo) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	//获取流年信息或者意向
	@Override
	public void onClick(View v) {
		// Ids are compared one after another. The back button finishes after its sound, while save
		// and share return right after their work.
		if(v.getId()==R.id.new_fenxi_btn_fh){
			//音效
			expertSoundPool.play(expertSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
			finish();
		}
		
		if (v.getId() == R.id.new_fenxi_btn) {//获取流年或意向
			//点击播放音效
			normalSoundPool.play(normalSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
			handler.post(birthDayDialogRunnable);
		}
		if (v.getId() == R.id.new_fenxi_bt_down) {//保存截图及其提示
			
			//点击播放音效			
			expertSoundPool.play(expertSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
			AlertDialog.Builder dialog=new AlertDialog.Builder(this);
			dialog.setTitle("保存");
			dialog.setMessage("点击保存即可将本次结果图片保存到系统相册，是否继续？");
			// Only the 是 button runs SaveDialogListener; 否 just closes the dialog.
			dialog.setPositiveButton("是", new SaveDialogListener(this));
			dialog.setNegativeButton("否", null).show();			
			return;
		}
		if (v.getId() == R.id.new_fenxi_bt_fx) { //分享图片
			//点击播放音效
			expertSoundPool.play(expertSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
			// Captures the main layout through ImageUtil.saveAnalysis and hands its result
			// straight to the share call.
			ImageUtil.shareToActivity(new_fenxixc.this, ImageUtil.saveAnalysis(getWindowManager(), main));
			return;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_fenxi);
		// Every setup step sits in this try, so any exception ends the activity with finish().
		// Causes include a photo that does not decode (decodeFile returns null), a rating unboxed
		// from null, or a yc string with fewer than three parts.
		try {
			
			//初始化音频部分
			normalSoundPool=new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			expertSoundPool=new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			
			normalSoundId=normalSoundPool.load(this, R.raw.btn_normal, 1);
			expertSoundId=expertSoundPool.load(this, R.raw.btn_expert, 1);
			
			//全局自定义字体
			fontFace=Typeface.createFromAsset(getAssets(), "fz.ttf");
			
			// 初始化布局
			main = (RelativeLayout) findViewById(R.id.new_fenxi_main);
			infoTextView = (TextView) findViewById(R.id.new_fenxi_textview);
			faceImageView = (ImageView) findViewById(R.id.new_fenxi_renlian);
			// 返回按钮
			ImageButton bt_fh = (ImageButton) findViewById(R.id.new_fenxi_btn_fh);
			bt_fh.setOnClickListener(this);
			infoTextView.setTypeface(fontFace);
			scrollView = (ScrollView) findViewById(R.id.new_fenxi_scroll);
			jibenviews = (GridView) findViewById(R.id.new_fenxi_gridview);
			linearLayout = (LinearLayout) findViewById(R.id.new_fenxi_ll);
			jiliText=(TextView) findViewById(R.id.new_fenxi_jili);
			TextView zhixiangText=(TextView) findViewById(R.id.new_fenxi_zhixiang);
			jiliText.setTypeface(fontFace);
			zhixiangText.setTypeface(fontFace);
			

			// 流年运的信息
			resultImageView = (ImageView) findViewById(R.id.new_fenxi_img_neirong);

			// 分析按钮
			ImageButton bt = (ImageButton) findViewById(R.id.new_fenxi_btn);
			bt.setOnClickListener(this);

			// 保存分析截图按钮
			ImageButton bt_down = (ImageButton) findViewById(R.id.new_fenxi_bt_down);
			bt_down.setOnClickListener(this);

			// 分析分享按钮
			ImageButton bt_fx = (ImageButton) findViewById(R.id.new_fenxi_bt_fx);
			bt_fx.setOnClickListener(this);

			surfaceView = (SurfaceView) findViewById(R.id.new_fenxi_sv);
			holder = surfaceView.getHolder();
			holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
			// The surface is stacked above the photo in a translucent format, so what is drawn on
			// it overlays the picture while transparent areas show through.
			surfaceView.setZOrderOnTop(true);
			surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

			
			// 获取屏幕宽与高
			DisplayMetrics displayMetric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetric);
				mScreenHeight = displayMetric.heightPixels;
				mScreenWidth = displayMetric.widthPixels;
			

			HashMap<String, Object> hashMap = AppStore.values;

			// 读取图片路径
			picPath = (String) hashMap.get("picpath");
			// 绘图
			Bitmap facebitmap = BitmapFactory.decodeFile(picPath);
			bitmapWidth = facebitmap.getWidth();
			bitmapHeight = facebitmap.getHeight();

			// 绘图时设置的宽高
			viewWidth = mScreenWidth;
			// Keeps the photo's aspect ratio at full screen width: a 480×640 photo on a 720-wide
			// screen gives 720×960.
			viewHeight = mScreenWidth * bitmapHeight / bitmapWidth;

			faceImageView.setImageBitmap(facebitmap);

			// 分析结果
			
			yunResult = (String) hashMap.get("yc");
			
			System.out.println(yunResult);
			
			folderName = (String) hashMap.get("newfoldername");
			
			wuguanRate = (Double) hashMap.get("wuguanbz");// 百分比
			yanRate = (Double) hashMap.get("yanbz");
			biziRate = (Double) hashMap.get("bizibz");
			zuiRate = (Double) hashMap.get("zuibz"); 
			//流年图片路径
			ycImagePath=(String) hashMap.get("yctp");
			
	
			
			Bitmap ritubitmap;
			// A path of "0" goes straight to the morenyc drawable; a path that fails to decode
			// also falls back to it below.
			if(!"0".equals(ycImagePath)){
				ritubitmap=BitmapFactory.decodeFile(ycImagePath);
			}else{
				ritubitmap=BitmapFactory.decodeResource(getResources(), R.drawable.morenyc);
			}
			
			//如果根据路径得到的图片为空，则采用默认图片资源
			if(ritubitmap==null){
				ritubitmap=BitmapFactory.decodeResource(getResources(), R.drawable.morenyc);
			}
			
			 // Width is the gap between 450 and 270 on the 720 reference: 180px on a 720-wide
			 // screen, 270px on a 1080-wide one. The height keeps the picture's aspect ratio.
			 imageWidth=mScreenWidth*450/720-mScreenWidth*270/720;
			 imageHeight=imageWidth*ritubitmap.getHeight()/ritubitmap.getWidth();
			 
				ritubitmap=Bitmap.createScaledBitmap(ritubitmap, imageWidth, imageHeight, true);
			 
			resultImageView
					.setImageDrawable(new BitmapDrawable(getResources(), ritubitmap));

			// Each grid entry is a map with imgsrc, imgtitle, imghot and imgcontent. The first
			// three give a file path under folderName as imgsrc, and the last gives a drawable id.
			ArrayList<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
			DecimalFormat decimalFormat = new DecimalFormat("0.00%"); // 构造方法的字符格式这里如果小数不足2位,会以0补足.

			Map<String, Object> yanMap = new HashMap<String, Object>();
			yanMap.put("imgsrc", folderName + "/yan.jpg"); // folderName属性：图片存放的路径
			yanMap.put("imgtitle", "智慧"); // 话题
			yanMap.put("imghot", 0);// 标签
			// The 0.00% pattern multiplies by 100 and keeps two decimals, so 0.8523 shows as
			// 85.23%.
			yanMap.put("imgcontent", decimalFormat.format(yanRate));// 下方文字
			mapList.add(yanMap);

			Map<String, Object> zuiMap = new HashMap<String, Object>();
			zuiMap.put("imgsrc", folderName + "/zui.jpg"); // folderName属性：图片存放的路径
			zuiMap.put("imgtitle", "财富"); // 话题
			zuiMap.put("imghot", 0);// 标签
			zuiMap.put("imgcontent", decimalFormat.format(zuiRate));// 下方文字
			mapList.add(zuiMap);

			Map<String, Object> biziMap = new HashMap<String, Object>();
			biziMap.put("imgsrc", folderName + "/bizi.jpg"); // folderName属性：图片存放的路径
			biziMap.put("imgtitle", "健康"); // 话题
			biziMap.put("imghot", 0);// 标签
			biziMap.put("imgcontent", decimalFormat.format(biziRate));// 下方文字
			mapList.add(biziMap);

			Map<String, Object> wuguanMap = new HashMap<String, Object>();
			wuguanMap.put("imgsrc", R.drawable.wuguan);
			wuguanMap.put("imgtitle", "运气"); // 话题
			wuguanMap.put("imghot", 0);// 标签
			wuguanMap.put("imgcontent", decimalFormat.format(wuguanRate));// 下方文字
			mapList.add(wuguanMap);

			ImageListAdapter imageListAdapter = new ImageListAdapter(mapList,
					this);
			jibenviews.setAdapter(imageListAdapter);
			imageListAdapter.notifyDataSetChanged();
			
			// yc is colon-separated: part 2 goes to jiliText and part 1 to the hidden
			// infoTextView, while part 0 is not shown here.
			jiliText.setText(yunResult.split(":")[2]);
			infoTextView.setText(yunResult.split(":")[1]);
			
			//设置布局
			lp = new RelativeLayout.LayoutParams(mScreenWidth,viewHeight);
			// One params object sizes both the photo and the surface, so they cover the same
			// full-width area at the top.
			lp.topMargin=mScreenHeight*0/1280;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			faceImageView.setLayoutParams(lp);
			surfaceView.setLayoutParams(lp);
			
			lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(mScreenWidth*100/720, mScreenHeight*240/1280, mScreenWidth*100/720, 0);
			infoTextView.setLayoutParams(lp);
			
			// Height is the 700–910 band of the 1280 reference, 210px on a 1280-high screen, with
			// 100/720 side margins.
			lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenHeight*910/1280-mScreenHeight*700/1280);
			lp.setMargins(mScreenWidth*100/720, mScreenHeight*700/1280, mScreenWidth*100/720, 0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			scrollView.setLayoutParams(lp);
			
			lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(mScreenWidth*100/720, mScreenHeight*970/1280, mScreenWidth*100/720, 0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			linearLayout.setLayoutParams(lp);
			
			jibenviews.setOnItemClickListener(new ItemClickListener(this));
			
			//设置布局结束
			
			//初始化动画
			fadein=new AlphaAnimation(0.5f, 1.0f);
			// Fades from half to full opacity over two seconds, and FenxixcAnimListener receives
			// its events.
			fadein.setDuration(2000);
			fadein.setAnimationListener(new FenxixcAnimListener(this));
			
			// Starts hidden; onTouchEvent reveals it.
			infoTextView.setVisibility(View.GONE);
			
			//自动播放动画
			blinkPhase = 0;
			// blinkPhase 0 makes the first frame's marks fully transparent (0%2*200 = 0).
			handler.postDelayed(analysisDrawRunnable, 100);//延迟0.1秒
			
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// dialog is only assigned once a date dialog exists, so it may still be null here. Each
		// pool is nulled after release.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (normalSoundPool != null) {
			normalSoundPool.release();
			normalSoundPool = null;
		}
		if (expertSoundPool != null) {
			expertSoundPool.release();
			expertSoundPool = null;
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
	
	/**
	 * 触摸事件，指定区域，动画
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reveals the text only when the touch lands in the centre box scaled from x 200–500 and y
		// 150–550 of the 720×1280 reference, which is 300–750 by 225–825 px on a 1080×1920 screen.
		// It also requires the text to be GONE, so repeated touches do not restart the fade while
		// it shows.
		if(event.getX()>=mScreenWidth*200/720 && event.getX()<=mScreenWidth*500/720
				&& event.getY()>=mScreenHeight*150/1280 && event.getY()<=mScreenHeight*550/1280
				&& infoTextView.getVisibility() ==View.GONE){
			infoTextView.setVisibility(View.VISIBLE);
			infoTextView.startAnimation(fadein);
		}
		// The event is always passed on to the default handling as well.
		return super.onTouchEvent(event);
	}
}
