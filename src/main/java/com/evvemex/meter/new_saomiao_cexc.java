/*
 * Shows an animated scan over the saved face photo and derives four feature scores, which it
 * stores back in AppStore.values. onCreate reads its inputs from AppStore.values: "yc" text,
 * "picpath", three ratio floats and a fallback "pingfenbiaozhun" score. It computes wuguanbz,
 * yanbz, bizibz and zuibz either from the ratios or from score bands through biaozhunfen. It then
 * fits the photo and views to the screen and posts drawRunnable after 50 ms. onDraw paints the
 * photo and, past 50 frames, landmark points from AppStore.landmarks, a pulsing glow and a moving
 * beam. The counters it reads are fields shared with AnalysisTextRunnable and ResultHandler, which
 * both receive this activity.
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
import android.graphics.PorterDuff.Mode;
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
import com.belmetro.system.FileHttpThread;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class new_saomiao_cexc extends Activity implements MeterListener{

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	SoundPool mSoundPlayer;
	int mSoundId;
	/**
	 * Band index 0 to 8 chosen from score in onCreate; 0 is the highest band.
	 */
	int m_sz = 0;  //分析获得的结果
	int screenHeight;
	int screenWidth;

	Bitmap faceBitmap;// 采样点图片
	int width;
	int height;
	int newwdith;
	int newheight;
	String ycdm;
	String newfoldername;
	String picpath;
	float righteye;
	float nose;
	float mouth;
	String result;

	
	String loadingText = "……载入面部特征点……\n";
	/**
	 * Rounds scores to four decimals, both for banding and inside biaozhunfen.
	 */
	DecimalFormat scoreFormat = new DecimalFormat("0.0000");
	double score;
	String trigrams[] = { "乾", "坤", "坎", "离", "震", "巽", "艮", "兑" };
	Handler mHandler = new ResultHandler(this);
	int frameCounter = 0;
	int trigramIndex = 0;
	Runnable drawRunnable = new AnalysisTextRunnable(this);

	Bitmap bgBitmap;
	Bitmap guangBitmap;
	/**
	 * Paint alpha for the points and glow, bouncing between 0 and 100 in steps of 10. addd 0 means
	 * falling, and 1 means rising.
	 */
	int added = 100;
	int addd = 0; 
	/**
	 * Beam top y. screenHeight is still 0 when this initializer runs, so onCreate sets the real
	 * start value later.
	 */
	int guangsorl = screenHeight * 300 / 1280;
	int guangaddd = 0;
	float alpaladd = 0f;
	int alpad = 0;
	
	double wuguan=0;   //五官准
	double bizibz=0;   //鼻子准
	double yanbz=0;    //眼睛准
	double zuibz=0;    //嘴巴准
	
	double tmp;
	
	Typeface typeface;
	ScrollView scrollView;
	TextView textView;
	
	
	//生成三个随机编号组成的字符串
	public static String randomHexString(){
		String bianhaostr = "";
		for(int i=0;i<3;i++){
			String result = "";
			Random rand = new Random();
		 int j = rand.nextInt(999999);
			if(j<100000){
				j = j+100000;
			}
			result = "0x"+j+" ";
			bianhaostr = bianhaostr + result;
		}
		return bianhaostr;
	}
	
	
	// 五官准
		private void biaozhunfen(double high,double low){
			String num = scoreFormat.format(high-score);
			double tmpnum1 = Double.valueOf(num);
			tmp = Double.valueOf(scoreFormat.format(tmpnum1*Math.random()));
			wuguan = score+tmp;
			if(wuguan>1.0){
				wuguan=1.0;
			}
			String num2 = scoreFormat.format(score-low);
			double tmpnum2 = Double.valueOf(num2);
			tmp = Double.valueOf(scoreFormat.format(tmpnum2*Math.random()));
			yanbz=score-tmp;
			tmp = Double.valueOf(scoreFormat.format((score-low)*Math.random()));
			bizibz=score-tmp;
			tmp = Double.valueOf(scoreFormat.format((score-low)*Math.random()));
			zuibz=score-tmp;
		}
	// 画面绘制
	public final void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setAntiAlias(true);
		paint.setAlpha(added);
		Paint linePaint2 = new Paint();
		canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);

		canvas.save();
		canvas.drawBitmap(faceBitmap, 0, screenHeight*80/1280, linePaint2);
		canvas.restore();

		// Feature points, the glow and the beam appear only once frameCounter passes 50.
		if (frameCounter > 50) {
			HashMap<String, PointF> points = AppStore.landmarks;
			if (points != null) {
				Set<String> keys = points.keySet();
				for (String key : keys) {
					PointF pf = points.get(key);
					canvas.save();
					canvas.drawCircle(pf.x, pf.y + screenHeight*80/1280, 4f, paint);
					canvas.restore();
				}
			}
			// Trace: at 0 while falling, alpha goes to -10, is clamped to 0 and flips to rising.
			// It then climbs 10, 20, up to 100, and the next step to 110 clamps it to 100 and
			// flips it back to falling.
			if (addd == 0) {
				added = added - 10;
			} else {
				added = added + 10;
			}
			if (added < 0) {
				added = 0;
				addd = 1;
			}
			if (added > 100) {
				added = 100;
				addd = 0;
			}
			//不断闪烁的发光点位置
			canvas.save();
			canvas.drawBitmap(bgBitmap, screenWidth*100/720, screenHeight*94/1280, paint);
			canvas.restore();

			//光束
			canvas.save();
			canvas.drawBitmap(guangBitmap, 0, guangsorl, linePaint2);
			canvas.restore();

			// The beam moves 10 px per frame between 100/1280 and 750/1280 of the screen height,
			// starting downward from 260/1280. On a 1280-high screen it sweeps roughly 100 to 750.
			if (guangaddd == 1) {
				guangsorl =guangsorl - 10;
				if (guangsorl < screenHeight*100/1280) {
					guangaddd = 0;
				}
		} else {
			guangsorl = guangsorl + 10;
			if (guangsorl > screenHeight*750/1280) {
				guangaddd = 1;
			}
		}
		}
	}
	
	
	@Override
	public final void onSuccess(String result) {

	}

	@Override
	public final void onError(String result) {// 返回结果2
		// A reply starting "ok" stores the text after its first colon in result.
		if(result.startsWith("ok")){
			this.result= result.split(":")[1];
		}
	}
	@Override
	public final void onResult(AnalysisResult r1) {


	}
	
	@Override
	public void onBackPressed() {//禁用back键
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); 
		mSoundId = mSoundPlayer.load(this, R.raw.sweep2, 1); 
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取手机屏幕的分辨率
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		bgBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.new_saomiao_mid_bj);
		int bg_w = 520*screenWidth/720;
		int bg_h = bg_w*bgBitmap.getHeight()/bgBitmap.getWidth();
		bgBitmap = Bitmap.createScaledBitmap(bgBitmap, bg_w, bg_h, true);
		guangBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.new_saomiao_guang);
		
		ycdm=(String) AppStore.values.get("yc");
		 
		newfoldername = (String) AppStore.values.get("newfoldername");
		
		picpath = (String) AppStore.values.get("picpath");
		
		// With at least four colon-separated fields, the fourth names the image that
		// FileHttpThread fetches. Otherwise result becomes "0" and ycdm is replaced by fixed text
		// in the same colon-separated layout.
		if(ycdm.split(":").length>=4){
			new FileHttpThread(this,"http://apk.meter.example:8089/yc/"+ycdm.split(":")[3]+".png").start();
		}else{
			result="0";
			ycdm="最极之数，还本归元，能得繁荣，发达成功:主人性格类型：[做事喜好凭直觉型]，其具体表现为：有特强的第六灵感，性格率直无机心，深得朋辈爱戴。感情路上多采多姿。做事喜好凭个人直觉及预感做决定。:大吉之相:0:0";
		}
		righteye=(Float) AppStore.values.get("eye_bili");
		nose=(Float) AppStore.values.get("nose_bili");
		mouth=(Float) AppStore.values.get("mouse_bili");
		
		// 分数等级的计算，把多维的值综合成一个分数
		if (righteye > 0 && nose > 0 && mouth > 0) {
			yanbz = (double) righteye;
			bizibz = (double) nose;
			zuibz = (double) mouth;
			wuguan=(yanbz+bizibz+zuibz)/3;
		} else {
			score = Double.valueOf((String)AppStore.values.get("pingfenbiaozhun"));
		    score = Double.valueOf(scoreFormat.format(score));
			// Bands: 0.95 and up uses (1.00, 0.90). 0.80 to 0.95 uses (0.95, 0.80) for m_sz 1 to
			// 3. 0.70 to 0.80 uses (0.80, 0.70) for m_sz 4 to 7. Below 0.70 uses (0.70, 0.50).
			if (score >= 0.95) {
				biaozhunfen(1.00,0.90);
				m_sz=0;
			} else if (score >= 0.90 && score < 0.95) {
				biaozhunfen(0.95,0.80);
				m_sz=1;
			}  else if (score >= 0.85 && score < 0.90) {
				biaozhunfen(0.95,0.80);
				m_sz=2;
			} else if (score >= 0.80 && score < 0.85) {
			
				biaozhunfen(0.95,0.80);
				m_sz=3;
			} else if (score >= 0.775 && score < 0.80) {
				biaozhunfen(0.80,0.70);
				m_sz=4;
			} else if (score >= 0.75 && score < 0.775) {
				biaozhunfen(0.80,0.70);
				m_sz=5;
			} else if (score >= 0.725 && score < 0.75) {
				biaozhunfen(0.80,0.70);
				m_sz=6;
			} else if (score >= 0.70 && score < 0.725) {
				biaozhunfen(0.80,0.70);
				m_sz=7;
			} else if (score < 0.70) {
			    biaozhunfen(0.70,0.50);
				m_sz=8;
			}
		}
		// The four scores are written into the shared map under the keys other screens read.
		HashMap<String, Object> values = AppStore.values;
		values.put("wuguanbz", wuguan);
		values.put("yanbz", yanbz);
		values.put("bizibz", bizibz);
		values.put("zuibz", zuibz);
		
		AppStore.values = values;
		// -------以下是自定义控件的内容---------------------------------------------------------------------
		setContentView(R.layout.new_saomiao_ce);
		 
	  guangsorl = screenHeight * 260 / 1280;
		faceBitmap = BitmapFactory.decodeFile(picpath); // 读入图片文件
		width = faceBitmap.getWidth();
		height = faceBitmap.getHeight();
		newwdith = screenWidth;
		// Keeps the aspect ratio at screen width: a 600x800 photo on a 1080-wide screen becomes
		// 1080x1440.
		newheight = (screenWidth * height) / width; // 按照屏幕宽度等比例缩放
		faceBitmap = Bitmap.createScaledBitmap(faceBitmap, newwdith, newheight, false);
		RelativeLayout.LayoutParams linearParams1 = new RelativeLayout.LayoutParams(screenWidth, newheight);
		linearParams1.topMargin = screenHeight*80/1280;
		linearParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		surfaceView = (SurfaceView) this.findViewById(R.id.new_saomiao_ce_sv);
		surfaceView.setLayoutParams(linearParams1);

		// 裁剪纹理视图，指定高和宽
		RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(screenWidth, newheight);
		linearParams2.topMargin = screenHeight*80/1280;
		linearParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);

		surfaceHolder = surfaceView.getHolder();
		// Translucent format lets the views beneath show through where onDraw clears to
		// transparent.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		// 设置为半透明，否则不透明
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		
		//设置scrollview  padding 200 720
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(screenWidth-screenWidth*200/720, screenHeight*1240/1280 - screenHeight*900/1280);
		scrollParams.setMargins(screenWidth*100/720, screenHeight*900/1280, 0, 0);
		scrollView = (ScrollView) this.findViewById(R.id.new_saomiao_ce_scroll);
		scrollView.setLayoutParams(scrollParams);
		// 自定义TextView
		textView = (TextView) findViewById(R.id.new_saomiao_ce_tv);
		 typeface = Typeface.createFromAsset(getAssets(), "fz.ttf");
		 textView.setTypeface(typeface);
		
		textView.setText(loadingText);

		// Sets textDelay to 200..209 frames. The first draw runs after 50 ms.
		textDelay = 200+new Random().nextInt(10);
		mHandler.postDelayed(drawRunnable, 50);// 参数2为等待执行时间
	
	
	}
	int textDelay=0;

	@Override
	protected void onDestroy() {
		// Releases each bitmap and the sound pool only when it was created.
		if (bgBitmap != null) {
			bgBitmap.recycle();
		}
		if (guangBitmap != null) {
			guangBitmap.recycle();
		}
		if (faceBitmap != null) {
			faceBitmap.recycle();
		}
		if (mSoundPlayer != null) {
			mSoundPlayer.release();
		}
		super.onDestroy();
	}// 销毁

	@Override
	protected void onPause() {
		super.onPause();
	}// 暂停

	@Override
	protected void onResume() {
		super.onResume();
	}// 重新开始
}
