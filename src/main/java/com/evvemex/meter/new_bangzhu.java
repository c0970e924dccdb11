/*
 * Full-screen screen that the handlers open on message 0. It shows one of the four tips, picked at
 * random, as a long toast and attaches a FinishClickListener to its image.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

public class new_bangzhu extends Activity{
	String[] tips={"亲，您拍的是一面墙嘛。", "亲，对不起此程序只适合人类。", "亲，您拍的是外星人嘛？",
			"亲，目前系统无法识别的有：奥特曼、怪兽、八戒、机器人、外星人、老虎、狮子、猴子、花花草草……等除人脸外一切事物。"};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.new_bangzhu);
        // nextInt(4) gives 0 to 3, which matches the four entries of tips, so adding a tip also
        // needs this bound raised.
        Toast.makeText(this, tips[new Random().nextInt(4)], Toast.LENGTH_LONG).show();
		((ImageView)findViewById(R.id.new_bangzhu)).setOnClickListener(new FinishClickListener(this));
	}
}
