/*
 * Checks layouts by opening each screen twice, at Robolectric's default qualifiers and at
 * w360dp-h640dp-xhdpi. Each time it gathers every visible ImageView and non-empty TextView leaf.
 * Each gathered view has to be visible, shown whole unless it sits under a ScrollView, and clear
 * of every other gathered view. The ids passed as behind are skipped together with their subtrees,
 * so background pictures may lie under other views. atBothSizes resets Host and AppStore.values
 * before each opening and returns both activities for further checks.
 */
package com.evvemex.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belmetro.system.AppStore;
import com.calviza.love.Splashxiehou;

import host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The result, certificate, birthday, about and chat screens, at Robolectric's default screen and
 * at the app's design size 720x1280: no control, text or picture covers another, and each
 * control and text shows whole.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

	/**
	 * Builds and returns the screen, and is called once per size.
	 */
	interface Screen {
		Activity open() throws Exception;
	}

	/** Opens the screen at both sizes and checks it; the views named are the pictures behind. */
	static List<Activity> atBothSizes(Screen screen, int... behind) throws Exception {
		List<Activity> opened = new ArrayList<Activity>();
		// The empty string keeps the current qualifiers. 360x640 dp at xhdpi is 720x1280 pixels.
		for (String size : new String[] { "", "w360dp-h640dp-xhdpi" }) {
			if (!size.isEmpty()) {
				RuntimeEnvironment.setQualifiers(size);
			}
			Host.setUp();
			AppStore.values = new HashMap<String, Object>();
			Activity activity = screen.open();
			List<View> shown = new ArrayList<View>();
			collect(activity.getWindow().getDecorView(), shown, behind);
			for (int i = 0; i < shown.size(); i++) {
				View a = shown.get(i);
				Rect seen = new Rect();
				// getGlobalVisibleRect returns false when the view is clipped away entirely.
				assertTrue(name(a) + " hidden", a.getGlobalVisibleRect(seen));
				int[] at = new int[2];
				a.getLocationInWindow(at);
				// A view whose grandparent is a ScrollView may be partly scrolled out, so only the
				// cut-off check is skipped for it.
				boolean scrolled = a.getParent().getParent() instanceof ScrollView;
				assertTrue(name(a) + " cut off at " + size, scrolled
						|| seen.equals(new Rect(at[0], at[1], at[0] + a.getWidth(), at[1] + a.getHeight())));
				// Each pair is compared once, against the views after it.
				for (View b : shown.subList(i + 1, shown.size())) {
					Rect other = new Rect();
					b.getGlobalVisibleRect(other);
					// Rect.intersects counts only overlap with area, so views that merely touch
					// edges pass.
					assertFalse(name(a) + " and " + name(b) + " at " + size, Rect.intersects(seen, other));
				}
			}
			opened.add(activity);
		}
		return opened;
	}

	static void collect(View v, List<View> shown, int[] behind) {
		// Views that are not VISIBLE, and views named in behind, are pruned together with their
		// children.
		if (v.getVisibility() != View.VISIBLE || Arrays.stream(behind).anyMatch(id -> id == v.getId())) {
			return;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), shown, behind);
			}
		} else if (v instanceof ImageView || v instanceof TextView && ((TextView) v).getText().length() > 0) {
			shown.add(v);
		}
	}

	static String name(View v) {
		// The label for failure messages: the text, else the resource entry name, else toString.
		return v instanceof TextView ? ((TextView) v).getText().toString()
				: v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
	}

	@Test
	public void resultCertificateAndBirthdayShowEveryButtonAndText() throws Exception {
		// new_fenxi_renlian is the picture behind.
		atBothSizes(FaceReadingTest::resultScreen, R.id.new_fenxi_renlian);
		atBothSizes(() -> {
			FaceReadingTest.resultScreen();
			// Must be set before new_zhengshu is built.
			AppStore.certificateBackground = R.drawable.certificate;
			return Robolectric.buildActivity(new_zhengshu.class).setup().get();
		}, R.id.new_zhengshu_img_bj);
		atBothSizes(() -> {
			new_fenxixc result = FaceReadingTest.resultScreen();
			result.findViewById(R.id.new_fenxi_btn).performClick();
			Host.waitFor(() -> result.dialog != null && result.dialog.isShowing(), 2000);
			// Confirms the wheels' default date and opens the birthday screen.
			result.dialog.findViewById(R.id.new_fenxi_shengri_btn).performClick();
			return Host.next(result, 10000);
		});
	}

	@Test
	public void aboutMarksTheBandThatCloses() throws Exception {
		for (Activity about : atBothSizes(() -> Robolectric.buildActivity(new_info.class).setup().get())) {
			List<View> shown = new ArrayList<View>();
			collect(about.getWindow().getDecorView(), shown, new int[0]);
			// Finds the view reading 返回. get() fails the test when there is none.
			View back = shown.stream().filter(v -> "返回".equals(name(v))).findFirst().get();
			int[] at = new int[2];
			back.getLocationInWindow(at);
			long t = SystemClock.uptimeMillis();
			// A single ACTION_DOWN at the view's centre, sent to the activity, must be enough to
			// finish it.
			about.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
					at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2, 0));
			assertTrue(about.isFinishing());
		}
	}

	@Test
	public void chatRowsKeepNameAndPlaceOnOneLine() throws Exception {
		// Clears the server's chat list before and after the test, so this message stays out of
		// other tests.
		StandInServer.reset();
		try {
			StandInServer.addChatMessage("小红", "", "广东", "深圳", "2", "24", "165");
			for (Activity chat : atBothSizes(() -> {
				Activity a = Robolectric.buildActivity(Splashxiehou.class).setup().get();
				ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
				// The list is the first child of the content view's first child.
				ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
				// Waits for the one message to appear as one row.
				Host.waitFor(() -> list.getChildCount() == 1, 20000);
				return a;
			})) {
				assertEquals(1, ((TextView) chat.findViewById(com.calviza.love.R.id.textView1)).getLineCount());
				assertEquals(1, ((TextView) chat.findViewById(com.calviza.love.R.id.textView2)).getLineCount());
			}
		} finally {
			StandInServer.reset();
		}
	}
}
