/*
 * Full-screen square screen: a ViewPager of fragments under a tab indicator, a back button, and a
 * help overlay shown on first entry only. The device id falls back to "000000" when none is
 * available. titles and sortKeys are parallel arrays of three entries each. A "qidong" flag in the
 * "qutuguangchang" preferences records that the help has been shown.
 */
package com.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.example.uploadimage.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 广场
 */
public class Guangchang extends FragmentActivity 
{
	/**标题*/
	String[] titles = { "最新", "最热", "最火"};
	/**评论分类*/
	String[] sortKeys = { "id", "zan" ,"hot" };
	/**一个唯一id*/
	String deviceId;

	@Override
	protected void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		//启动分享功能
		ShareSDK.initSDK(this);
		getWindow()
		.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gc_new_gc);
		//获取手机设备id
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();
		// Same fallback id that Comment uses when getDeviceId returns null.
		if (deviceId == null) {
			deviceId = "000000";
		}
		//viewpageindicator
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.tabpagerindicator);
		ViewPager pager = (ViewPager)findViewById(R.id.viewpager);
		PagerAdapter adapter = new GuangchangPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);

		// The indicator builds its tabs from the pager, so it is attached only after the pager has
		// its adapter.
		indicator.setViewPager(pager);
		//返回按钮
		ImageButton fh_btn  = (ImageButton) findViewById(R.id.new_gc_btn_fh);
		fh_btn.setOnClickListener(new GuangchangBackListener(this));
		//取出sharedpreferences判断是不是第一次进入广场。
		SharedPreferences sharedPreferences = getSharedPreferences("qutuguangchang", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A missing key reads as 0. The flag is set to 1 and committed before the help view is
		// shown, so later entries skip the overlay.
		int qidong = sharedPreferences.getInt("qidong", 0);
		if(qidong == 0){
			editor.putInt("qidong", 1);
			editor.commit();
			final ImageView help = (ImageView) findViewById(R.id.new_gc_help);
			help.setVisibility(View.VISIBLE);
			help.setOnClickListener(new GuangchangHelpListener(this));
		}//if(qidong == 0)

	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

	}

}
