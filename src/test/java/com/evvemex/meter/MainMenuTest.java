/*
 * Builds new_main_new after Host.setUp and presses grid cells through each cell's new_main_btn. It
 * checks which activity class each started intent names. For cell 2, a record of the same day in
 * the mianxiang preferences must block the start and show a toast instead.
 */
package com.evvemex.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belmetro.system.AppStore;

import host.Host;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main menu's six cells, pressed as a user presses them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Indexed by grid cell: entry i is the activity that cell i must start.
	 */
	static final String[] SCREENS = { "com.evvemex.meter.new_paizhao_ce", "com.evvemex.meter.new_paizhao_ping",
			"com.evvemex.meter.new_paizhao_meiri", "com.evvemex.meter.new_paizhao_fuqi", "com.activity.Guangchang",
			"com.calviza.love.Splashxiehou" };

	new_main_new menu;

	@Before
	public void setUp() {
		Host.setUp();
		AppStore.values.put("ispush", "0"); // as the splash leaves it
		menu = Robolectric.buildActivity(new_main_new.class).setup().get();
	}

	void press(int cell) {
		menu.gridView.getChildAt(cell).findViewById(R.id.new_main_btn).performClick();
	}

	@Test
	public void eachCellOpensItsScreen() {
		AppStore.firstPhotoPath = "first";
		AppStore.secondPhotoPath = "second";
		for (int cell = 0; cell < 6; cell++) {
			press(cell);
			// getNextStartedActivity removes the intent, so each press sees only its own.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(SCREENS[cell], started.getComponent().getClassName());
		}
		// Only both paths reset to empty strings give ""; a null would print as "null".
		assertEquals("", AppStore.firstPhotoPath + AppStore.secondPhotoPath);
	}

	@Test
	public void secondDailyReadingOnTheSameDayIsRefused() {
		// written as new_fenxi_meiri writes it after a daily reading
		Calendar c = Calendar.getInstance();
		// Year, zero-based month and day, with no padding, for example the year followed by "27"
		// on the seventh day of the third month.
		menu.getSharedPreferences("mianxiang", 0).edit().putString("meiriyixiang",
				c.get(Calendar.YEAR) + "" + c.get(Calendar.MONTH) + "" + c.get(Calendar.DAY_OF_MONTH)).commit();
		press(2);
		// Nothing is started, and only the toast answers the press.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("亲，每日只能测一次，明天再来吧。", ShadowToast.getTextOfLatestToast());
	}
}
