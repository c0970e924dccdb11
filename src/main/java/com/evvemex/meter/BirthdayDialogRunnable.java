/*
 * Builds and shows new_fenxixc's birthday picker dialog. It lays out the wheel row and the confirm
 * button with margins scaled from a 720 by 1280 reference to the real screen size. It then sets up
 * the three wheels and attaches BirthdayConfirmListener to the button.
 */
package com.evvemex.meter;

import android.app.Dialog;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

final class BirthdayDialogRunnable implements Runnable {
	final new_fenxixc activity;

	BirthdayDialogRunnable(new_fenxixc fenxixc) {
		activity = fenxixc;
	}

	@Override
	public final void run() {
		activity.dialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		activity.dialog.setContentView(R.layout.new_fenxi_shengri);
		final LinearLayout zongLayout = (LinearLayout) activity.dialog.findViewById(R.id.new_fenxi_shengri_zll);
		// activity.lp is reused: first for the wheel layout, then it is replaced for the
		// button.
		activity.lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins are given in 720 by 1280 units and multiplied before dividing. On a 1080 by 1920
		// screen, 100*1080/720 gives 150 px at each side and 490*1920/1280 gives 735 px at the
		// top.
		activity.lp.setMargins(100 * activity.mScreenWidth / 720, 490 * activity.mScreenHeight / 1280, 100 * activity.mScreenWidth / 720, 0);
		activity.lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		zongLayout.setLayoutParams(activity.lp);

		// The wheels are set up before the dialog shows, and BirthdayConfirmListener later reads
		// them through getWheel.
		activity.initWheel(R.id.new_fenxi_shengri_nian);
		activity.initWheel(R.id.new_fenxi_shengri_yue);
		activity.initWheel(R.id.new_fenxi_shengri_ri);

		activity.lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// On a 1080 by 1920 screen, 770*1920/1280 gives a top margin of 1155 px.
		activity.lp.setMargins(0, 770 * activity.mScreenHeight / 1280, 0, 0);
		activity.lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		final ImageButton btnQue = (ImageButton) activity.dialog.findViewById(R.id.new_fenxi_shengri_btn);
		btnQue.setLayoutParams(activity.lp);
		btnQue.setOnClickListener(new BirthdayConfirmListener(this));
		activity.dialog.show();
	}
}
