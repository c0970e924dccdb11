/*
 * A Handler holding a new_fenxixc reference; it overrides no message handling.
 */
package com.evvemex.meter;

import android.os.Handler;

final class AnalysisHandler extends Handler {
	final new_fenxixc activity;
	
	AnalysisHandler(new_fenxixc new_fenxixc) {
		activity = new_fenxixc;
	}
}
