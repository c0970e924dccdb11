package com.belmetro.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvemex.meter.new_main_new;

/**
 * Registered by the main menu for com.calviza.love.COMET_CHAT (one new unread chat message): it
 * raises the menu's unread count and has NewMainHandler refresh the badge on cell 5.
 */
public class xiehou_reciever extends BroadcastReceiver {
	final new_main_new activity;

	public xiehou_reciever(new_main_new activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.count++;
		activity.loading();
	}
}
