// Stands in for the app's shrunk name of Xiaomi's push client: no push.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class d {
	// register for push
	public static void a(Context context, String appId, String appKey) {
	}

	// subscribe to a topic
	public static void e(Context context, String topic) {
	}
}
