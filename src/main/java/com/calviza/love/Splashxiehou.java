package com.calviza.love;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Entry of the encounter (邂逅) module, opened from main-menu cell 5 and from the "邂逅"
 * shortcut: it shows the chat list.
 */
public class Splashxiehou extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ChatFragment()).commit();
		}
	}
}
