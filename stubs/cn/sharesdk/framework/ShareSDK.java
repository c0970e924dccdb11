// Stands in for Mob's ShareSDK core: there is no sharing here, so starting and stopping it do nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
