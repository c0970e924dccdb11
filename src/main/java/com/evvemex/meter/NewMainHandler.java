package com.evvemex.meter;

import android.os.Handler;
import android.os.Message;

final class NewMainHandler extends Handler {
	final new_main_new owner;

	NewMainHandler( new_main_new owner ) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage( Message msg ) {
		// Message 1, sent by loading(), refreshes the unread badge on cell 5.
		switch ( msg.what ) {
			case 1:
				owner.refreshCount();
				break;
		}
	}
}
