// Stands in for Umeng's update agent: no update is ever found.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	// reset the update settings
	public static void setDefault() {
	}

	// check for an update: there never is one
	public static void update(Context context) {
	}
}
