/*
 * Shows a two-face match result from static state in AppStore: the two photo paths, plus either
 * two FaceDistances records or, when firstDistances is null, two face scores. onCreate does
 * everything in one pass. It positions the views against a 720×1280 reference screen and computes
 * a total score and four sub-indices. It then caps the total below 100, splits it into four digit
 * images and picks a remark from one of three pools by score band. The measurement branch rescales
 * the partner's record in place, so later readers of AppStore.secondDistances see the rescaled
 * values.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.belmetro.system.FaceDistances;
import com.belmetro.system.AppStore;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Result screen for two faces. It computes a match score from AppStore measurements, or from
 * the two face values when no measurements exist, and shows it as four digit images, a remark and
 * four sub-indices.
 */
public class new_fuqi_jieguo extends Activity
{

	/**
	 * Formats the four sub-indices with exactly two decimals, so 85 prints as 85.00 and 72.456 as
	 * 72.46.
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	LinearLayout ll_score, ll_num;

	RelativeLayout rl;

	int screenHeight, screenWidth;

	ImageButton btn_fenxiang;

	SoundPool sp;
	int sp_id;

	ImageView iv_my, iv_he, iv_num0, iv_num1, iv_num2, iv_num3, iv_xin;

	TextView pltxt, zhishutxt;

	/**
	 * Indexed by digit value, so arr_num[7] is the image for 7; used for the two integer digits of
	 * the total.
	 */
	int[] arr_num = new int[] { R.drawable.result_shape_0, R.drawable.result_shape_1, R.drawable.result_shape_2,
		R.drawable.result_shape_3, R.drawable.result_shape_4, R.drawable.result_shape_5, R.drawable.result_shape_6,
		R.drawable.result_shape_7, R.drawable.result_shape_8, R.drawable.result_shape_9 };

	/**
	 * Same digit order as arr_num, but used for the two decimal digits.
	 */
	int[] arr_num_l = new int[] { R.drawable.result_shape_l0, R.drawable.result_shape_l1, R.drawable.result_shape_l2,
		R.drawable.result_shape_l3, R.drawable.result_shape_l4, R.drawable.result_shape_l5, R.drawable.result_shape_l6,
		R.drawable.result_shape_l7, R.drawable.result_shape_l8, R.drawable.result_shape_l9 };

	/**
	 * score is the headline total; score2, score3, score4 and score1 fill the four index labels in
	 * that order in the text built at the end of onCreate.
	 */
	float score = 0, score1, score2, score3, score4;

	/**
	 * Remark pools: message for 80 up to 91, message2 for 91 and above, message3 below 80.
	 */
	String[] message, message2, message3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The pool must exist before sp.load below, and it is released in onDestroy.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 声音池
		setContentView(R.layout.new_fuqi_jieguo);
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

		// Sizes and margins scale from a 720×1280 design, and multiplying before dividing keeps
		// integer precision; on a 1080×1920 screen this block is 960 wide, 660 tall and 397 from
		// the top.
		LayoutParams p1 = new LayoutParams(screenWidth * 640 / 720, screenHeight * 440 / 1280);
		p1.setMargins(0, screenHeight * 265 / 1280, 0, 0);
		p1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ll_score.setLayoutParams(p1);

		LayoutParams p3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p3.setMargins(0, screenHeight * 220 / 1280, 0, 0);
		p3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ll_num.setLayoutParams(p3);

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
		btn_fenxiang.setOnClickListener(new FuqiResultShareListener(this));

		iv_my = (ImageView) findViewById(R.id.new_fuqi_jieguo_myimg);
		iv_he = (ImageView) findViewById(R.id.new_fuqi_jieguo_heimg);

		rl = (RelativeLayout) findViewById(R.id.new_fuqi_jieguo_rl);

		iv_num0 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num0);
		iv_num1 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num1);
		iv_num2 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num2);
		iv_num3 = (ImageView) findViewById(R.id.new_fuqi_jieguo_num3);

		// decodeFile is called without options, so both photos are decoded at full size straight
		// from the paths stored in AppStore.
		iv_my.setImageBitmap(BitmapFactory.decodeFile(AppStore.firstPhotoPath));
		iv_he.setImageBitmap(BitmapFactory.decodeFile(AppStore.secondPhotoPath));

		// This branch requires secondDistances to be set as well, with a non-zero eyeDistance.
		if (null != AppStore.firstDistances)
		{
			// my is the reference face; only the partner record he is modified below.
			FaceDistances my = AppStore.firstDistances;
			FaceDistances he = AppStore.secondDistances;
			float standardEyesDistance = (float) my.eyeDistance;
			// Partner distances are rescaled in place on the shared AppStore object, and its
			// eyeDistance is set to mine, so opening this screen again scales by 1. My eye distance
			// 60 and partner 40 give a factor of 1.5, so a partner distance of 30 becomes 45.
			float targetEyesDistance = (float) he.eyeDistance;

			// 以双眼距离为基准，按比例缩放对方的各项距离
			he.distance1 = (he.distance1 * standardEyesDistance) / targetEyesDistance;
			he.distance2 = (he.distance2 * standardEyesDistance) / targetEyesDistance;
			he.distance3 = (he.distance3 * standardEyesDistance) / targetEyesDistance;
			he.distance4 = (he.distance4 * standardEyesDistance) / targetEyesDistance;
			he.distance5 = (he.distance5 * standardEyesDistance) / targetEyesDistance;
			he.distance6 = (he.distance6 * standardEyesDistance) / targetEyesDistance;
			he.distance7 = (he.distance7 * standardEyesDistance) / targetEyesDistance;
			he.distance8 = (he.distance8 * standardEyesDistance) / targetEyesDistance;
			he.distance9 = (he.distance9 * standardEyesDistance) / targetEyesDistance;
			he.distance11 = (he.distance11 * standardEyesDistance) / targetEyesDistance;
			he.distance10 = (he.distance10 * standardEyesDistance) / targetEyesDistance;
			he.distance12 = (he.distance12 * standardEyesDistance) / targetEyesDistance;
			he.eyeDistance = my.eyeDistance;

			// For each distance pair, the first variable is the smaller value. The second is
			// larger/smaller for distances 1, 2, 3, 4 and 7, and smaller/larger (0 to 1) for the
			// rest. For example, my 40 and partner 50 give 0.8. Only ratio5, 6 and 8 to 11 reach the
			// score.
			double min1 = he.distance1 >= my.distance1 ? my.distance1 : he.distance1, ratio1 = he.distance1 >= my.distance1 ? he.distance1 / my.distance1 : my.distance1 / he.distance1;
			double min2 = he.distance2 >= my.distance2 ? my.distance2 : he.distance2, ratio2 = he.distance2 >= my.distance2 ? he.distance2 / my.distance2 : my.distance2 / he.distance2;
			double min3 = he.distance3 >= my.distance3 ? my.distance3 : he.distance3, ratio3 = he.distance3 >= my.distance3 ? he.distance3 / my.distance3 : my.distance3 / he.distance3;
			double min4 = he.distance4 >= my.distance4 ? my.distance4 : he.distance4, ratio4 = he.distance4 >= my.distance4 ? he.distance4 / my.distance4 : my.distance4 / he.distance4;
			double min5 = he.distance5 >= my.distance5 ? my.distance5 : he.distance5, ratio5 = he.distance5 >= my.distance5 ? my.distance5 / he.distance5 : he.distance5 / my.distance5;
			double min6 = he.distance6 >= my.distance6 ? my.distance6 : he.distance6, ratio6 = he.distance6 >= my.distance6 ? my.distance6 / he.distance6 : he.distance6 / my.distance6;
			double min7 = he.distance7 >= my.distance7 ? my.distance7 : he.distance7, ratio7 = he.distance7 >= my.distance7 ? he.distance7 / my.distance7 : my.distance7 / he.distance7;
			double min8 = he.distance8 >= my.distance8 ? my.distance8 : he.distance8, ratio8 = he.distance8 >= my.distance8 ? my.distance8 / he.distance8 : he.distance8 / my.distance8;
			double min9 = he.distance9 >= my.distance9 ? my.distance9 : he.distance9, ratio9 = he.distance9 >= my.distance9 ? my.distance9 / he.distance9 : he.distance9 / my.distance9;
			double min10 = he.distance10 >= my.distance10 ? my.distance10 : he.distance10, ratio10 = he.distance10 >= my.distance10 ? my.distance10 / he.distance10 : he.distance10 / my.distance10;
			double min11 = he.distance11 >= my.distance11 ? my.distance11 : he.distance11, ratio11 = he.distance11 >= my.distance11 ? my.distance11 / he.distance11 : he.distance11 / my.distance11;
			double min12 = he.distance12 >= my.distance12 ? my.distance12 : he.distance12, ratio12 = he.distance12 >= my.distance12 ? my.distance12 / he.distance12 : he.distance12 / my.distance12;

			// The weights 15, 35, 20, 10, 10 and 10 add up to 100, and each ratio here is at most
			// 1, so the total is at most 100. For example, all six ratios at 0.9 give 90, and
			// identical distances give 100, which the cap below turns into 99.99.
			score = (float) (ratio9 * 15 + (ratio5 * 35 + ratio6 * 20 + ratio8 * 10) + ratio10 * 10 + ratio11 * 10);

			// Each sub-index is one ratio as a percentage, so a ratio5 of 0.85 gives 85; score1
			// comes from ratio11, not ratio1.
			score2 = (float) ratio5 * 100;
			score3 = (float) ratio6 * 100;
			score4 = (float) ratio8 * 100;
			score1 = (float) ratio11 * 100;
		}
		else
		{
			// Divides the smaller score by the larger, so the result lies in 0 to 1 whichever face
			// scored higher; 72 and 90 give 0.8, which becomes 80 on the next line.
			score = AppStore.firstScore >= AppStore.secondScore ? (AppStore.secondScore / AppStore.firstScore)
					: (AppStore.firstScore / AppStore.secondScore);
			score = score * 100;
			// Each index subtracts its own Math.random() draw in [0, 1) times 15, so with a total
			// of 80 each index falls above 65 and at most 80. The indices are taken from the total
			// before the cap below.
			score2 = score - (float) Math.random() * 15;
			score3 = score - (float) Math.random() * 15;
			score4 = score - (float) Math.random() * 15;
			score1 = score - (float) Math.random() * 15;
		}

		// Caps the total so its integer part never has three digits; 100 would otherwise print as
		// "100.0" and shift every digit position read below.
		score = score >= 100 ? 99.99f : score;
		String scoretoStr;
		// A one-digit integer part gets a leading zero so the dot always sits at index 2: 5.3
		// becomes "05.3", then "05.30" after padding, while 87.5 becomes "87.50".
		if (String.valueOf(score).split("\\.")[0].length() == 1)
			scoretoStr = "0" + String.valueOf(score);
		else
			scoretoStr = String.valueOf(score);
		// 补足到两位小数
		while (scoretoStr.length() < 5)
			scoretoStr += "0";

		// Digits are taken from character positions, so extra decimals are cut off rather than
		// rounded: "87.129" shows 8, 7, 1, 2.
		int index0 = Integer.valueOf(scoretoStr.substring(0, 1));
		System.out.println(index0);
		iv_num0.setImageResource(arr_num[index0]);

		int index1 = Integer.valueOf(scoretoStr.substring(1, 2));
		System.out.println(index1);
		iv_num1.setImageResource(arr_num[index1]);

		// Position 2 holds the dot, so the decimal digits are read from positions 3 and 4 and
		// drawn with the arr_num_l images.
		int index2 = Integer.valueOf(scoretoStr.substring(3, 4));
		System.out.println(index2);
		iv_num2.setImageResource(arr_num_l[index2]);

		int index3 = Integer.valueOf(scoretoStr.substring(4, 5));
		System.out.println(index3);
		iv_num3.setImageResource(arr_num_l[index3]);

		Random r = new Random();
		String pltext;
		// Bands are checked from the top. 91 or more picks one of two message2 entries, 80 up to
		// but not including 91 picks one of three message entries, and anything lower picks one of
		// three message3 entries. Each nextInt bound matches its pool's size.
		if (score >= 91)
			pltext = message2[r.nextInt(2)];
		else if (score >= 80 && score < 91)
			pltext = message[r.nextInt(3)];
		else
			pltext = message3[r.nextInt(3)];

		pltxt.setText(pltext);
		// The indices are not capped like the total, so an index can show 100.00 while the digits
		// show 99.99.
		String zhishutext = "和谐指数：" + df.format(score2) + "% 幸福指数：" + df.format(score3) + "% \n财运指数：" + df.format(score4) + "% 家庭指数：" + df.format(score1) + "%";
		zhishutxt.setText(zhishutext);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the sound pool created in onCreate; sp must not be used after this.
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
