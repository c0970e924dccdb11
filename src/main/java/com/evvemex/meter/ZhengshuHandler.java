/*
 * A Handler holding a new_zhengshu reference; it overrides no message handling.
 */
package com.evvemex.meter;

import android.os.Handler;

final class ZhengshuHandler extends Handler {
	final new_zhengshu activity;
	
	ZhengshuHandler(new_zhengshu new_zhengshu) {
		activity = new_zhengshu;
	}
}
