// Stands in for the app's shrunk name of Umeng's update agent: no update is ever found.
package com.umeng.update;

import android.content.Context;

public class c {
	// reset the update settings
	public static void a() {
	}

	// check for an update: there never is one
	public static void a(Context context) {
	}
}
