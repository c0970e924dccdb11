package com.calviza.love;

import android.app.Activity;

/**
 * Base of the main menu (new_main_new). It carries countFlag, which switches the unread chat
 * badge on cell 5: the badge shows only while countFlag and the unread count are both above 0.
 */
public class BaseActivity extends Activity {
	// 1: the unread badge is on.
	public int countFlag = 1;
}
