/*
 * Robolectric tests that seed StandInServer with posts, ratings and comments, then drive the
 * square's activity, pages and adapters and check both the rows shown and what the server records.
 * Before each test, Host.setUp runs and the server is reset. Most tests then poll with
 * Host.waitFor, because the screen's loading and posting finish asynchronously. Beyond the screen,
 * the tests check that picture downloads release their descriptors, that a reused MyGcAdapter row
 * redraws its delete label, and that an upload failed while the server was down succeeds on a
 * retry.
 */
package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvemex.meter.image.CommentPoster;
import com.evvemex.meter.image.ImageUploader;
import com.evvemex.meter.image.RatingSubmitter;
import com.example.uploadimage.R;
import com.pridatec.list.ImageLoader;
import com.pridatec.list.MyGcAdapter;
import com.product.model.ProductInfo;

import host.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The public square (main-menu cell 4) on the stand-in server: its three tabs, likes, a post's
 * comments and the download of a post's source app.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

	/**
	 * Runs before each test, so post counts, ids and counters from one test don't carry into
	 * another.
	 */
	@Before
	public void setUp() {
		Host.setUp();
		StandInServer.reset();
	}

	/** The square as main-menu cell 4 opens it. */
	static Guangchang openSquare() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Guangchang.class);
		intent.putExtra("productName", "面相分析");
		// setup() takes the activity through create, start and resume, so its tab strip and pager
		// exist before a test taps them.
		return Robolectric.buildActivity(Guangchang.class, intent).setup().get();
	}

	/** Taps tab i and waits for its page to list n posts. */
	static GuangchangFragment tab(Guangchang square, int i, int n) {
		// The indicator's first child holds the tab views in order, so child i is tab i.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) square.findViewById(R.id.tabpagerindicator)).getChildAt(0);
		tabs.getChildAt(i).performClick();
		GuangchangFragment[] page = new GuangchangFragment[1];
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
		// how the page is found. The one-slot array lets the lambda hand the fragment out. The
		// wait ends only once the page exists and its adapter holds exactly n rows, with a limit
		// of 10000 ms.
		Host.waitFor(() -> (page[0] = (GuangchangFragment) square.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i)) != null
				&& page[0].adapter.getCount() == n, 10000);
		return page[0];
	}

	static View row(GuangchangFragment page, int position) {
		// A null convertView makes the adapter inflate a fresh row from its current data,
		// independent of what the ListView has on screen.
		return page.adapter.getView(position, null, (ViewGroup) page.getView());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void rate(int id, String row, int times) {
		for (int i = 0; i < times; i++) {
			// run() is called directly, so each rating reaches the server before the next one
			// starts.
			new RatingSubmitter("square", id, row).run();
		}
	}

	@Test
	public void tabsListThePostsByIdZanAndHot() throws Exception {
		int a = StandInServer.addPost(null, 80, "面相分析", "1", "a", "甲");
		int b = StandInServer.addPost(null, 80, "面相分析", "1", "b", "乙");
		int c = StandInServer.addPost(null, 80, "面相分析", "1", "c", "丙");
		rate(a, "hot", 2);
		rate(b, "zan", 2);
		rate(c, "zan", 1);
		rate(c, "hot", 1);
		Guangchang square = openSquare();
		assertTrue(Host.texts(square), Host.texts(square).contains("最新 | 最热 | 最火"));
		// Traced from the ratings above: tab 0 orders by id, newest first (c, b, a); tab 1 by zan
		// (b 2, c 1, a 0); tab 2 by hot (a 2, c 1, b 0).
		String[][] orders = { { "c", "b", "a" }, { "b", "c", "a" }, { "a", "c", "b" } };
		for (int i = 0; i < 3; i++) {
			GuangchangFragment page = tab(square, i, 3);
			String[] users = new String[3];
			for (int p = 0; p < 3; p++) {
				// Row names read "网友<name>分享:", so stripping both parts leaves the bare user name.
				users[p] = text(row(page, p), R.id.userName).replace("网友", "").replace("分享:", "");
			}
			assertArrayEquals(Arrays.toString(users), orders[i], users);
		}
	}

	@Test
	public void likingAPostRaisesItsCountOnTheServerAndInItsRow() throws Exception {
		int id = StandInServer.addPost(null, 80, "面相分析", "1", "a", "甲");
		GuangchangFragment page = tab(openSquare(), 0, 1);
		View row = row(page, 0);
		View like = row.findViewById(R.id.new_gc_rl_like);
		like.performClick();
		Host.waitFor(() -> StandInServer.postCounters(id)[0] == 1, 10000);
		// Both the tapped row and a freshly built row must show 1, so the view and the adapter's
		// data were both updated.
		assertEquals("1", text(row, R.id.new_gc_num_like));
		assertEquals("1", text(row(page, 0), R.id.new_gc_num_like));
		// a second like is refused
		like.performClick();
		// The second like is refused with a toast right after the click, so no wait is needed.
		assertEquals("亲,已经顶过了,不能顶了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPostShowsItsCommentsAndTakesANewOneButNoEmptyOne() throws Exception {
		int id = StandInServer.addPost(null, 80, "面相分析", "1", "a", "甲");
		// Posted synchronously as user b before the screen opens, with its result ignored, so the
		// post already has one comment when it loads.
		new CommentPoster((type, result) -> { }, "comment", "早到的留言", "b", id).run();
		Guangchang square = openSquare();
		GuangchangFragment page = tab(square, 0, 1);
		ListView list = (ListView) ((ViewGroup) page.getView()).getChildAt(0);
		list.performItemClick(row(page, 0), 0, 0);
		Comment post = Host.next(square, 10000);
		// Index 2 of postCounters rises when the post is opened, as index 0 did for a like.
		Host.waitFor(() -> StandInServer.postCounters(id)[2] == 1, 10000); // the tap counts as hot
		// The adapter counts one row besides the comments, so a single comment gives 2 rows and
		// sits at position 1.
		Host.waitFor(() -> post.adapter.getCount() == 2, 10000);
		View first = post.adapter.getView(1, null, post.commentList);
		assertEquals("网友b留言：", text(first, R.id.userName));
		assertEquals("早到的留言", text(first, R.id.pl_value));

		post.commentInput.setText("");
		post.submitButton.performClick();
		// The empty input is refused with a toast before anything is sent.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

		// the user taps the input (Robolectric's activity keeps its focus apart from its views)
		shadowOf(post).setCurrentFocus(post.commentInput);
		post.commentInput.setText("新的留言");
		post.submitButton.performClick();
		Host.waitFor(() -> post.adapter.getCount() == 3, 10000);
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新的留言", text(post.adapter.getView(2, null, post.commentList), R.id.pl_value));
		// The server keeps comments in posting order, with the early comment first.
		assertEquals(Arrays.asList("早到的留言", "新的留言"), StandInServer.commentTexts(id));
	}

	@Test
	public void theSourceAppDownloadEndsInItsInstall() throws Exception {
		// the stand-in serves the post's own picture as the source app's file
		String src = "http://www.server.example:8089/image/1.jpg";
		// The reset restarts ids, so this post gets id 1, and src points at post 1's own picture,
		// which the server can then serve as the file.
		assertEquals(1, StandInServer.addPost(null, 80, "别的应用", src, "a", "甲"));
		Guangchang square = openSquare();
		GuangchangFragment page = tab(square, 0, 1);
		row(page, 0).findViewById(R.id.productSrc).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您要下载别的应用", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		// The install intent starts only after the download completes, so the test polls for it.
		Host.waitFor(() -> (install[0] = shadowOf(square).getNextStartedActivity()) != null, 10000);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// This is the standard MIME type for an Android package, which makes the VIEW intent an
		// install request.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File file = new File(install[0].getData().getPath());
		assertEquals("1.jpg", file.getName());
		assertTrue(file.length() > 0);
		NotificationManager nm = (NotificationManager) square.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification progress = shadowOf(nm).getNotification(1);
		// Notification 1 carries the download progress, and "100%" shows its last update came at
		// completion.
		assertEquals("100%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void pictureDownloadsLeaveNoConnectionOpen() throws Exception {
		// a post's picture, and one the server no longer has
		int id = StandInServer.addPost(null, 80, "面相分析", "1", "a", "甲");
		String[] urls = { "http://www.server.example:8089/image/" + id + ".jpg",
				"http://www.server.example:8089/image/" + (id + 1) + ".jpg" };
		// The first download runs before the count is taken, so one-time descriptors it opens
		// aren't counted as leaks.
		assertTrue(ImageLoader.downloadBitmap(urls[0]) != null);
		// /proc/self/fd lists the process's open file descriptors, one entry each.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 10; i++) {
			ImageLoader.downloadBitmap(urls[0]);
			// Twenty downloads in all, half of them for a picture the server lacks, so both the
			// success and failure paths must close their connections.
			ImageLoader.downloadBitmap(urls[1]);
		}
		Thread.sleep(500);
		int left = new File("/proc/self/fd").list().length - open;
		// Leaving up to four descriptors tolerates ones opened elsewhere, while one leak per
		// download would leave far more.
		assertTrue(left + " left open", left < 5);
	}

	@Test
	public void aReusedRowOfMyPostsShowsItsOwnDeleteLabel() throws Exception {
		ArrayList<ProductInfo> posts = new ArrayList<ProductInfo>();
		posts.add(new ProductInfo(1, "http://www.server.example:8089/image/1.jpg", 0, 0, "1", "面相分析", "a", 0, "甲", 0, 0));
		posts.add(new ProductInfo(2, "http://www.server.example:8089/image/2.jpg", 0, 0, "1", "面相分析", "b", 0, "乙", 0, 80));
		MyGcAdapter adapter = new MyGcAdapter(RuntimeEnvironment.getApplication(), posts, "面相分析");
		View row = adapter.getView(0, null, null);
		assertEquals("删除(待审)", text(row, R.id.wode_shanchu));
		// The row built for position 0 is passed back as convertView for position 1, so the label
		// must be set anew on reuse and not kept from the pending post.
		assertEquals("删除", text(adapter.getView(1, row, null), R.id.wode_shanchu));
	}

	@Test
	public void anUploadThatFailedGoesUpOnTheRetry() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(Host.face());
		}
		com.evvemex.meter.image.ProductInfo info = new com.evvemex.meter.image.ProductInfo();
		info.setUserName("a");
		info.setProductName("面相分析");
		info.setShareValue("甲");
		// With the server stopped, the first upload fails. The finally block restarts the server
		// even if run throws, so the retry and later tests have a server.
		StandInServer.stop();
		try {
			new ImageUploader(type -> { }, photo.getPath(), info).run();
		} finally {
			StandInServer.start();
		}
		assertEquals(0, StandInServer.postIds().size());
		// The retry uses the same file and info, so the failed run must leave both usable.
		new ImageUploader(type -> { }, photo.getPath(), info).run();
		assertEquals(1, StandInServer.postIds().size());
	}
}
