// Stands in for the app's shrunk name of Umeng's analytics agent: no analytics.
package com.umeng.a;

import android.content.Context;

public class f {
	// the page is paused
	public static void a(Context context) {
	}

	// the page is resumed
	public static void b(Context context) {
	}
}
