package com.lover.service;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.calviza.love.ChatData;

/**
 * Chat push. It polls the chat server every few seconds and broadcasts
 * com.calviza.love.COMET_CHAT once for each unread message it has not announced before.
 */
public class CometService extends Service {
	static final long POLL_INTERVAL = 3000;

	// Ids of the unread messages already broadcast; touched on the main thread only.
	final Set<String> announced = new HashSet<String>();
	final Handler handler = new Handler();
	volatile boolean running;

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		final String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		new Thread() {
			@Override
			public void run() {
				while (running) {
					try {
						final List<Map<String, String>> list = ChatData.load(deviceId);
						handler.post(new Runnable() {
							@Override
							public void run() {
								announce(list);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						Thread.sleep(POLL_INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

	final void announce(List<Map<String, String>> list) {
		for (Map<String, String> message : list) {
			if ("0".equals(message.get("status")) && announced.add(message.get("id"))) {
				sendBroadcast(new Intent("com.calviza.love.COMET_CHAT"));
			}
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
