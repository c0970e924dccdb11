package com.evvemex.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belmetro.system.AppStore;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as a phone's launcher does it: the splash, then the main menu. With -Dstart it is the
 * README's start command, printing each screen as it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	static void show(Activity a) {
		if (System.getProperty("start") != null) {
			System.out.println("== screen " + a.getClass().getName() + ": " + Host.texts(a));
		}
	}

	@Test
	public void startReachesTheMainMenu() throws Exception {
		new_splash splash = Robolectric.buildActivity(new_splash.class).setup().get();
		show(splash);
		new_main_new menu = Host.next(splash, 20000);
		show(menu);
		assertTrue(splash.isFinishing());
		assertEquals(50, splash.spareCounter); // frames drawn
		assertEquals("1", AppStore.values.get("ispush")); // the stand-in's device info
		assertTrue(((String) AppStore.values.get("jifen")).matches("[0-9]+"));
		assertEquals(6, menu.gridView.getAdapter().getCount());
	}
}
