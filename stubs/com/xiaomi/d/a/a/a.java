// Stands in for the app's shrunk name of Xiaomi push's logger: no push, so nothing to log.
package com.xiaomi.d.a.a;

public class a {
	public static void a() {
	}

	public static void c() {
	}
}
