package com.calviza.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetro.system.AppStore;
import com.evvemex.meter.new_main_new;
import com.lover.service.CometService;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.StandInServer;

/** The encounter (cell 5): a new unread chat message raises the badge; the cell opens the chat list. */
@RunWith(RobolectricTestRunner.class)
public class EncounterTest {

	@Test
	public void unreadMessageShowsOnCell5AndOpensTheChatList() throws Exception {
		Host.setUp();
		// The menu reads ispush, so it is set before the activity is built.
		AppStore.values.put("ispush", "0"); // as the splash leaves it
		new_main_new menu = Robolectric.buildActivity(new_main_new.class).setup().get();
		// the service the menu starts (Robolectric's startService does not create it)
		ServiceController<CometService> comet = Robolectric.buildService(CometService.class).create();
		try {
			// Arguments are name, an empty field, province, city, a status code, age and height.
			// The rows below show the city, or the province when the city is empty (小兰), and the
			// codes "2", "1" and "0" map to the read, lock and unread icons.
			StandInServer.addChatMessage("小红", "", "广东", "深圳", "2", "24", "165");
			StandInServer.addChatMessage("小兰", "", "四川", "", "1", "26", "160");
			StandInServer.addChatMessage("小美", "", "浙江", "杭州", "0", "23", "168");
			View cell5 = ((ViewGroup) menu.findViewById(com.evvemex.meter.R.id.new_main_grid)).getChildAt(5);
			TextView badge = (TextView) cell5.findViewById(com.evvemex.meter.R.id.new_main_txt_num);
			// Messages reach the menu asynchronously through the service, so the badge is polled
			// for up to 20 s rather than checked at once.
			Host.waitFor(() -> badge.getVisibility() == View.VISIBLE, 20000);
			assertEquals("1", badge.getText().toString());

			// The click must hide the badge, set count to 0 and start the next screen with
			// fromNotify true, all before that screen is waited for.
			cell5.findViewById(com.evvemex.meter.R.id.new_main_btn).performClick();
			assertEquals(View.GONE, badge.getVisibility());
			assertEquals(0, menu.count);
			assertTrue(shadowOf(menu).peekNextStartedActivity().getBooleanExtra("fromNotify", false));
			Splashxiehou chat = Host.next(menu, 5000);
			// the fragment's list, inside the frame support-v4 puts around a fragment's view
			ViewGroup content = (ViewGroup) chat.findViewById(android.R.id.content);
			// The ListView is the first child of the frame, which is the first child of the
			// content view.
			ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
			// Rows load asynchronously; all three must be laid out before row and icon can read
			// them.
			Host.waitFor(() -> list.getChildCount() == 3, 20000);
			assertEquals("小红 | 深圳24岁165cm", row(list, 0));
			assertEquals("小兰 | 四川26岁160cm", row(list, 1));
			assertEquals("小美 | 杭州23岁168cm", row(list, 2));
			assertEquals(R.drawable.msg_read, icon(list, 0));
			assertEquals(R.drawable.lock, icon(list, 1));
			assertEquals(R.drawable.msg_unread, icon(list, 2));
		} finally {
			comet.destroy();
		}
	}

	static String row(ListView list, int i) {
		View r = list.getChildAt(i);
		return ((TextView) r.findViewById(R.id.textView1)).getText() + " | "
				+ ((TextView) r.findViewById(R.id.textView2)).getText();
	}

	static int icon(ListView list, int i) {
		ImageView status = (ImageView) list.getChildAt(i).findViewById(R.id.imageView2);
		// getCreatedFromResId gives the resource the drawable was made from, so icons compare
		// directly with R.drawable ids.
		return shadowOf(status.getDrawable()).getCreatedFromResId();
	}
}
