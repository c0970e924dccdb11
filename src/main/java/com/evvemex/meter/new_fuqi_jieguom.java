/*
 * Shows a stored match result, taking its data from the comma-separated string AppStore.starMatch:
 * the total and four indices in fields 1 to 5, a partner image URL in field 6 and a partner name
 * in field 7. onCreate lays out views against a 720×1280 reference and starts a BitmapLoader for
 * the URL. It then renders the total as four digit images, with a remark chosen by score band. The
 * downloaded image comes back through onBitmapLoaded, which posts it to handler for
 * FuqiMImageRunnable to display, while the user's own photo is decoded from a local path.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evvemex.meter.image.BitmapCallback;
import com.evvemex.meter.image.BitmapLoader;
import com.belmetro.system.AppStore;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Result screen for a stored record. Scores and the partner name come from
 * AppStore.starMatch, and the partner image is fetched from a URL.
 */
public class new_fuqi_jieguom extends Activity implements BitmapCallback
{

	DecimalFormat df = new DecimalFormat("0.00");

	LinearLayout ll_score, ll_num, mll;

	RelativeLayout rl;

	int screenHeight, screenWidth;

	ImageButton btn_fenxiang;

	SoundPool sp;
	int sp_id;

	ImageView iv_my, iv_he, iv_num0, iv_num1, iv_num2, iv_num3, iv_xin;

	TextView pltxt, zhishutxt, hetxt;

	int[] arr_num = new int[] { R.drawable.result_shape_0, R.drawable.result_shape_1, R.drawable.result_shape_2,
		R.drawable.result_shape_3, R.drawable.result_shape_4, R.drawable.result_shape_5, R.drawable.result_shape_6,
		R.drawable.result_shape_7, R.drawable.result_shape_8, R.drawable.result_shape_9 };

	int[] arr_num_l = new int[] { R.drawable.result_shape_l0, R.drawable.result_shape_l1, R.drawable.result_shape_l2,
		R.drawable.result_shape_l3, R.drawable.result_shape_l4, R.drawable.result_shape_l5, R.drawable.result_shape_l6,
		R.drawable.result_shape_l7, R.drawable.result_shape_l8, R.drawable.result_shape_l9 };

	float score = 0, score1, score2, score3, score4;

	String[] message, message2, message3;

	/**
	 * Posting a FuqiMImageRunnable hands the bitmap to handler's looper instead of touching views
	 * on whatever thread makes this call. The index argument is ignored.
	 */
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, int index)
	{
		handler.post(new FuqiMImageRunnable(this, bitmap));
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so handler exists
	 * and is bound to that thread's looper before the loader is started.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 声音池
		setContentView(R.layout.new_fuqi_jieguom);
		sp_id = sp.load(this, R.raw.r010, 1);
		message = new String[] { "天生一对的小两口，不是一家人不进一家门嘛，不是缘分又是什么呢？",
			"双方都有依恋对方的心理，夜里上厕所都要拖着对方。", "以后走到哪就把他拖到哪，人家一看就知道他是你家的。。。绝对丢不了。。" };

		message2 = new String[] { "这相似度也太高了吧，一起生活像不像在照镜子啊。", "一看就是自恋的家伙，找了一个这么像自己的人" };

		message3 = new String[] { "相处一下也是可以的", "yy一下，想想是可以的", "你们看着办吧囧,且行且珍惜" };

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		ll_score = (LinearLayout) findViewById(R.id.new_fuqi_jieguo_ll);
		ll_num = (LinearLayout) findViewById(R.id.new_fuqi_jieguo_ll_num);
		// A container specific to this screen, given the same 640/720 width as ll_score and placed
		// 690/1280 of the height down.
		mll = (LinearLayout) findViewById(R.id.new_fuqi_jieguom_mll);

		LayoutParams p = new LayoutParams(screenWidth * 640 / 720, screenHeight * 440 / 1280);
		p.setMargins(0, screenHeight * 265 / 1280, 0, 0);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ll_score.setLayoutParams(p);

		LayoutParams p3 = new LayoutParams(screenWidth * 640 / 720, LayoutParams.WRAP_CONTENT);
		p3.setMargins(0, screenHeight * 690 / 1280, 0, 0);
		mll.setLayoutParams(p3);

		LayoutParams p4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p4.setMargins(0, screenHeight * 220 / 1280, 0, 0);
		p4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ll_num.setLayoutParams(p4);

		pltxt = (TextView) findViewById(R.id.new_fuqi_jieguo_pl_txt);
		LayoutParams p_pltxt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p_pltxt.setMargins(0, screenHeight * 720 / 1280, 0, 0);
		pltxt.setLayoutParams(p_pltxt);

		zhishutxt = (TextView) findViewById(R.id.new_fuqi_jieguo_zhishu_txt);
		LayoutParams p_zhishutxt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p_zhishutxt.setMargins(0, screenHeight * 840 / 1280, 0, 0);
		p_zhishutxt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		zhishutxt.setLayoutParams(p_zhishutxt);

		iv_xin = (ImageView) findViewById(R.id.new_fuqi_jieguo_xin);
		LayoutParams p_xin = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p_xin.setMargins(0, screenHeight * 540 / 1280, 0, 0);
		p_xin.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		iv_xin.setLayoutParams(p_xin);

		btn_fenxiang = (ImageButton) findViewById(R.id.new_fuqi_btn_fenxiang);
		LayoutParams p_fxbtn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p_fxbtn.setMargins(0, screenHeight * 1100 / 1280, 0, 0);
		p_fxbtn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		btn_fenxiang.setLayoutParams(p_fxbtn);
		btn_fenxiang.setOnClickListener(new FuqiMShareListener(this));

		iv_my = (ImageView) findViewById(R.id.new_fuqi_jieguo_myimg);
		iv_he = (ImageView) findViewById(R.id.new_fuqi_jieguo_heimg);

		rl = (RelativeLayout) findViewById(R.id.new_fuqi_jieguo_rl);

		iv_num0 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num0);
		iv_num1 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num1);
		iv_num2 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num2);
		iv_num3 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num3);

		hetxt = (TextView) findViewById(R.id.new_fuqi_jieguom_hename);

		// Fields are read by fixed position, so no field may contain a comma of its own. A string
		// with fewer than eight fields makes the indexing below throw, and a non-numeric score
		// field makes Float.valueOf throw NumberFormatException. Field 0 is not read here.
		String[] jsonStr = AppStore.starMatch.split(",");

		String url = jsonStr[6];
		System.out.println(url);
		// The download starts before the scores are parsed. Any display posted through handler
		// runs only after onCreate returns, because both run on the same thread.
		new BitmapLoader(url, this).start();

		// Field 1 is the total, and fields 2 to 5 fill score2, score3, score4 and score1 in that
		// order, matching the label order in the final text.
		score = Float.valueOf(jsonStr[1]);
		score2 = Float.valueOf(jsonStr[2]);
		score3 = Float.valueOf(jsonStr[3]);
		score4 = Float.valueOf(jsonStr[4]);
		score1 = Float.valueOf(jsonStr[5]);

		iv_my.setImageBitmap(BitmapFactory.decodeFile(AppStore.firstPhotoPath));
		// The partner's name is shown exactly as stored in field 7.
		hetxt.setText(jsonStr[7]);

		// Stored totals of 100 or more are capped at 99.99 so the integer part keeps two digits; a
		// stored 100 shows 9, 9, 9, 9.
		score = score >= 100 ? 99.99f : score;
		String scoretoStr;
		// Pads a one-digit integer part, so a stored 7.5 becomes "07.50" and the dot stays at
		// index 2.
		if (String.valueOf(score).split("\\.")[0].length() == 1)
			scoretoStr = "0" + String.valueOf(score);
		else
			scoretoStr = String.valueOf(score);
		// 补足到两位小数
		while (scoretoStr.length() < 5)
			scoretoStr += "0";

		// Digits are read by position and not rounded, so 88.456 shows 8, 8, 4, 5.
		int index0 = Integer.valueOf(scoretoStr.substring(0, 1));
		System.out.println(index0);
		iv_num0.setImageResource(arr_num[index0]);

		int index1 = Integer.valueOf(scoretoStr.substring(1, 2));
		System.out.println(index1);
		iv_num1.setImageResource(arr_num[index1]);

		// Position 2 holds the dot, and the last two digits use the arr_num_l image set.
		int index2 = Integer.valueOf(scoretoStr.substring(3, 4));
		System.out.println(index2);
		iv_num2.setImageResource(arr_num_l[index2]);

		int index3 = Integer.valueOf(scoretoStr.substring(4, 5));
		System.out.println(index3);
		iv_num3.setImageResource(arr_num_l[index3]);

		Random r = new Random();
		String pltext;
		// Uses the same bands as new_fuqi_jieguo: 91 and up, 80 to below 91, then the rest, each
		// picking a random entry from its pool.
		if (score >= 91)
			pltext = message2[r.nextInt(2)];
		else if (score >= 80 && score < 91)
			pltext = message[r.nextInt(3)];
		else
			pltext = message3[r.nextInt(3)];

		pltxt.setText(pltext);
		// Only the total is capped; the stored indices are printed unchanged apart from
		// two-decimal formatting.
		String zhishutext = "和谐指数：" + df.format(score2) + "% 幸福指数：" + df.format(score3) + "% \n财运指数：" + df.format(score4) + "% 家庭指数：" + df.format(score1) + "%";
		zhishutxt.setText(zhishutext);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the sound pool loaded in onCreate.
		sp.release();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
