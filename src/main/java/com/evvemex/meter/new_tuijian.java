package com.evvemex.meter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * The recommendation screen the main menu's marquee opens: one button offering the Android
 * market download that the install dialog names.
 */
public class new_tuijian extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText("下载安装安卓市场");
		button.setOnClickListener(this);
		setContentView(button);
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://cdn.market.hiapk.com/data/upload/marketClient/HiMarket4.2_1231145057_50.apk");
		startActivity(new Intent("android.intent.action.VIEW", uri));
	}
}
