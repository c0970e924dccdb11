/*
 * Handler tied to new_saomiao_pingxc that overrides nothing, so plain messages sent to it do
 * nothing.
 */
package com.evvemex.meter;

import android.os.Handler;

final class PingxcEmptyHandler extends Handler {
	final new_saomiao_pingxc owner;

	PingxcEmptyHandler( new_saomiao_pingxc owner ) {

		this.owner = owner;
	}
};
