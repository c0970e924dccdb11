// Stands in for Xiaomi's push client: no push.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
	public static void registerPush(Context context, String appId, String appKey) {
	}

	// subscribe to a topic
	public static void subscribe(Context context, String topic, String category) {
	}
}
