/*
 * Home screen. onCreate starts CometService, registers xiehou_reciever for the COMET_CHAT
 * broadcast and subscribes to a MiPush topic. On first launch, while the "qidong" preference is
 * still 0, it may ask the launcher for a shortcut and it shows a help overlay. It then starts the
 * Umeng update check and ShareSDK, loads the button sounds, and places the menu grid fed by
 * MainGridAdapter. onDestroy releases the sound pools, stops ShareSDK and unregisters the
 * receiver. Back, the install prompt and the upgrade prompt all build into one AlertDialog.Builder
 * field, and each call replaces it.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.calviza.love.BaseActivity;
import com.calviza.love.Splashxiehou;
import com.lover.service.CometService;
import com.belmetro.system.AppStore;
import com.belmetro.system.MarqueeButton;
import com.belmetro.system.xiehou_reciever;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

public class new_main_new extends BaseActivity {
	SharedPreferences preferences;
	int screenWidth, screenHeight;

	/**
	 * The number refreshCount writes into countTextView.
	 */
	public int count = 0;
	SoundPool sp, spExpert;
	TextView countTextView;
	int sp_normal, sp_expert;

	GridView gridView;

	RelativeLayout main_RelativeLayout;
	// 将按钮资源放入数组
	int[] styleIcons = new int[] { R.drawable.new_main_btn_cestyle,
			R.drawable.new_main_btn_pingstyle, R.drawable.new_main_btn_xiangstyle,
			R.drawable.new_main_btn_fqxstyle, R.drawable.new_main_btn_qtgcstyle,
			R.drawable.new_main_btn_xiehoustyle };

	/**
	 * Always writes the number, but shows the view only when both BaseActivity's countFlag and
	 * count are positive; count 3 with countFlag 0 stays hidden.
	 */
	public final void refreshCount() {

		countTextView.setText(String.valueOf(count));
		// countFlag 由 BaseActivity 提供
		if (countFlag > 0 && count > 0)
		{
			countTextView.setVisibility(View.VISIBLE);
		} else {
			countTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * loading sends code 1 here.
	 */
	Handler handler = new NewMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 初始化数据
		super.onCreate(savedInstanceState);
		startService(new Intent(this, CometService.class));
		// Registered here and unregistered in onDestroy, so the receiver lives as long as this
		// activity.
		xiehouReceiver = new xiehou_reciever(this);
		IntentFilter intentFilter3 = new IntentFilter();
		intentFilter3.addAction("com.calviza.love.COMET_CHAT");
		this.registerReceiver(xiehouReceiver, intentFilter3);
		MiPushClient.subscribe(this,
				"facemeter", null);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_main_new);
		// "qidong" in the private "mianxiang" preferences records whether the first-launch steps
		// have run.
		preferences = getSharedPreferences("mianxiang", Activity.MODE_PRIVATE);
		Editor edit = preferences.edit();
		int qidong = preferences.getInt("qidong", 0);

		if (qidong == 0) {// 生成快捷方式
			// The shortcut is requested only when AppStore.values maps "ispush" to "1".
			if (AppStore.values.get("ispush").equals("1")) {
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				// Asks the launcher not to add a second copy of the shortcut.
				shortcut.putExtra("duplicate", false);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "邂逅");
				Parcelable icon = Intent.ShortcutIconResource.fromContext(
						new_main_new.this, R.drawable.logo);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
				// The shortcut opens Splashxiehou with the MAIN action.
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
						new Intent(new_main_new.this, Splashxiehou.class)
								.setAction("android.intent.action.MAIN"));
				sendBroadcast(shortcut);
			}
			// Written as 1 whether or not a shortcut was requested, so this block runs only while
			// the stored value is 0; commit writes synchronously.
			edit.putInt("qidong", 1);
			edit.commit();
			ImageView helpimg = (ImageView) findViewById(R.id.new_main_help);
			// The help overlay shows only on first launch and hides on its first tap.
			helpimg.setVisibility(View.VISIBLE);
			
			helpimg.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					v.setVisibility(View.GONE);
				}
			});
		}
		
		UmengUpdateAgent.setDefault();
		// Starts Umeng's update check with default options.
		UmengUpdateAgent.update(this);
        ShareSDK.initSDK(this);
        

		// 初始化声音
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		spExpert = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		sp_normal = sp.load(this, R.raw.btn_normal, 1);
		sp_expert = spExpert.load(this, R.raw.btn_expert, 1);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		main_RelativeLayout = (RelativeLayout) findViewById(R.id.new_main_main);
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins from a 720 x 1280 design: 80 px on each side and 270 px on top at that size, 120
		// and 405 on 1080 x 1920.
		layoutParams.setMargins(screenWidth * 80 / 720, screenHeight * 270
				/ 1280, screenWidth * 80 / 720, 0);
		// -1 equals RelativeLayout.TRUE, which turns on horizontal centring.
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		gridView = (GridView) findViewById(R.id.new_main_grid);
		gridView.setLayoutParams(layoutParams);
		MainGridAdapter gridAdapter=new MainGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		
		ImageView hiapkLogoImageView = (ImageView) findViewById(R.id.new_main_hiapk_logo);
		MarqueeButton marqueeButton=(MarqueeButton)findViewById(R.id.new_main_hiapk_txt);
		// Both views are hidden here, so their listeners act only if other code shows them again.
		hiapkLogoImageView.setVisibility(View.GONE);
		marqueeButton.setVisibility(View.GONE);
		hiapkLogoImageView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
				}
			});
		marqueeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(new_main_new.this, new_tuijian.class);
				startActivity(intent);
			}
		});
		
		
	}

	/**
	 * Cancel closes this screen; Confirm only dismisses the prompt.
	 */
	protected final void showInstallDialog() {
		dialog = new AlertDialog.Builder(this);
		dialog.setMessage("您是否愿意将安卓市场下载安装到手机上？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		dialog.create().show();
	}

	protected final void showUpgradeDialog() {
		dialog = new AlertDialog.Builder(this);
		// Shows newVersion and updateInfo as they stand; both buttons only dismiss.
		dialog.setMessage("发现最新版面相分析版本号:" + newVersion + "\n升级内容：\n" + updateInfo);
		dialog.setTitle("升级提示");
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.create().show();
	}

	String newVersion;
	String updateInfo;
	String updateContent;

	/**
	 * The three dialog methods share it, and each builds a fresh dialog into it.
	 */
	AlertDialog.Builder dialog = null;

	@Override
	protected void onDestroy() {// 销毁数据
		if (sp != null) {
			sp.release();
		}
		if (spExpert != null) {
			spExpert.release();
		}
		// Stops the ShareSDK that onCreate started.
		ShareSDK.stopSDK(this);
		if (xiehouReceiver != null) {
			this.unregisterReceiver(xiehouReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Lets other code post code 1 to NewMainHandler.
	 */
	public final void loading() {
		handler.sendEmptyMessage(1);
	}

	xiehou_reciever xiehouReceiver;

	// 点击返回提示退出应用
	@Override
	public void onBackPressed() {
		// Confirm finishes this activity; Cancel only dismisses the prompt.
		dialog = new AlertDialog.Builder(this);
		dialog.setMessage("您是想退出面相分析吗？");
		dialog.setTitle("提示");
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		dialog.create().show();
	}

    @Override
    protected void onPause() {
    	// Umeng session tracking comes in pairs: onPause here and onResume below.
    	MobclickAgent.onPause(this);
    	
            super.onPause();
    }

    @Override
    protected void onResume() {
    	MobclickAgent.onResume(this);
    	
            super.onResume();
    }
}
