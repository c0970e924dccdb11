/*
 * Drives the face-reading flow under Robolectric by building new_paizhao_ce, clicking its buttons
 * and letting Host.next open each activity the previous one started, until new_fenxixc or
 * new_bangzhu appears. Expected texts and rates are not hardcoded: server() posts the same JPEG
 * the app saved to the test server, and the test compares the screens with the server's replies
 * for that input. AppStore.values is a static map that the app and the test share. setUp replaces
 * it before each test, and resultScreen fills it as a finished scan would, so later screens can be
 * opened directly.
 */
package com.evvemex.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmetro.system.AdviceThread;
import com.belmetro.system.AppStore;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.MeterData;
import com.belmetro.system.PersonalityThread;

import host.Host;
import host.HostSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.HashMap;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Face reading (main-menu cell 0): camera or album, scan, result, save and share, birthday fortune. */
@RunWith(RobolectricTestRunner.class)
public class FaceReadingTest {

	@Before
	public void setUp() {
		// Starts StandInServer, grants permissions, registers a back and a front camera, mounts
		// external storage and resets Host.picture to the face photo.
		Host.setUp();
		// AppStore.values is static, so a fresh map stops one test's keys (picpath, yc, the rates)
		// from reaching the next.
		AppStore.values = new HashMap<String, Object>();
	}

	/**
	 * Sends a GET, or a POST when a body is given, and returns the reply as trimmed UTF-8 text. An
	 * error status makes getInputStream throw, which fails the calling test.
	 */
	static String server(String path, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.server.example:8089" + path).openConnection();
		// A null body keeps the connection's default GET. setDoOutput has to come before
		// getOutputStream.
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			return b.toString("UTF-8").trim();
		}
	}

	static void idle(long millis) {
		// Moves the main looper's clock forward and runs the delayed messages that fall due, so
		// timed animations advance. Host.waitFor only idles at the current time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static new_paizhao_ce camera() {
		// Build and resume the activity, then wait up to five seconds for its camera field,
		// because clicks and preview callbacks need an open camera.
		new_paizhao_ce ce = Robolectric.buildActivity(new_paizhao_ce.class).setup().get();
		Host.waitFor(() -> ce.camera != null, 5000);
		return ce;
	}

	/** The scan screen: its landmark dots, loading lines and sound, the yearly picture; then the result. */
	static new_fenxixc scan(new_saomiao_cexc scan) throws Exception {
		// The result path is set before the animation ends. Each poll below advances 100 ms of
		// looper time until more than 50 frames are drawn.
		Host.waitFor(() -> scan.result != null, 10000);
		Host.waitFor(() -> { idle(100); return scan.frameCounter > 50; }, 10000);
		assertTrue(scan.loadingText.contains("准备完毕，开始分析"));
		assertTrue(shadowOf(scan.mSoundPlayer).wasResourcePlayed(R.raw.sweep2));
		// the photo on the surface, and the landmark points to dot on it
		PointF nose = AppStore.landmarks.get("54");
		Bitmap frame = ((HostSurfaceView) Shadow.extract(scan.surfaceView)).frame();
		// The dot has to sit at the nose landmark, moved down 80 pixels per 1280 of screen height:
		// 80 on a 1280-high screen, 40 on a 640-high one. A pixel of 0 means nothing was drawn
		// there.
		assertTrue(frame.getPixel((int) nose.x, (int) nose.y + scan.screenHeight * 80 / 1280) != 0);
		// Advances one second per poll until the scan finishes on its own, for up to 30 seconds of
		// real time.
		Host.waitFor(() -> { idle(1000); return scan.isFinishing(); }, 30000);
		assertTrue(new File(scan.result).isFile());
		return Host.next(scan, 5000);
	}

	@Test
	public void cameraPathReachesTheResultWithCardsAndTexts() throws Exception {
		new_paizhao_ce ce = camera();
		ce.findViewById(R.id.new_paizhao_btn_camera).performClick();
		// HostCamera posts Host.picture to the jpeg callback on the main looper. Host.next then
		// waits for the activity started after the upload.
		new_saomiao_cexc saomiao = Host.next(ce, 30000);
		assertTrue(ShadowDialog.getShownDialogs().contains(ce.dialog));
		assertTrue(ce.isFinishing());
		new_fenxixc result = scan(saomiao);
		assertNotNull(result.faceImageView.getDrawable());

		// the texts: the reading the stand-in gives for the score of its landmark reply
		String photo = ce.savedPath;
		assertTrue(photo.startsWith(Environment.getExternalStorageDirectory() + "/mianxiang/"));
		byte[] jpeg = Files.readAllBytes(new File(photo).toPath());
		// Recomputes the score and face type from the server's landmark reply, with the same photo
		// and screen sizes the activity used, so the next request matches the app's own.
		MeterData m = FaceMeasure.extractFaceRatios(server("/face/landmark?deviceId=x", jpeg),
				ce.photoWidth, ce.photoHeight, ce.screenWidth);
		// The reply is colon-separated. Field 2 goes to jiliText and field 1 to infoTextView.
		String[] reading = server("/text/reading?score=" + m.score + "&gender=m&type=" + m.faceType, null).split(":");
		assertEquals(reading[2], result.jiliText.getText().toString());
		assertEquals(reading[1], result.infoTextView.getText().toString());
		// the cards: rates round the stand-in's standard score; crops of eyes, mouth and nose
		double score = Double.parseDouble(server("/face/upload?size=1", jpeg).split(":")[1]);
		String[] keys = { "yanbz", "zuibz", "bizibz", "wuguanbz" };
		String[] titles = { "智慧", "财富", "健康", "运气" };
		for (int i = 0; i < 4; i++) {
			View card = result.jibenviews.getAdapter().getView(i, null, result.jibenviews);
			double rate = (Double) AppStore.values.get(keys[i]);
			// yanbz, zuibz and bizibz must lie between 0.5 and the score, and wuguanbz between the
			// score and 1. With a score of 0.8, 0.7 passes for yanbz and 0.9 passes for wuguanbz.
			assertTrue(i == 3 ? rate >= score && rate <= 1 : rate <= score && rate >= 0.5);
			assertEquals(titles[i], ((TextView) card.findViewById(R.id.ItemTitle)).getText());
			// The "0.00%" pattern turns 0.8 into "80.00%".
			assertEquals(new DecimalFormat("0.00%").format(rate), ((TextView) card.findViewById(R.id.ItemDetail)).getText());
		}
		Bitmap eyes = BitmapFactory.decodeFile(ce.saveDirectory + "yan.jpg");
		// The eye crop must be wider than it is tall and narrower than the whole photo.
		assertTrue(eyes.getWidth() > eyes.getHeight() && eyes.getWidth() < ce.photoWidth);
		assertNotNull(BitmapFactory.decodeFile(ce.saveDirectory + "zui.jpg"));
		assertNotNull(BitmapFactory.decodeFile(ce.saveDirectory + "bizi.jpg"));

		// tapping the 健康 card blinks the nose points (drawn at odd phases)
		Host.waitFor(() -> { idle(100); return result.blinkPhase > 5; }, 10000);
		// Position 2 is the 健康 card, as in titles.
		result.jibenviews.performItemClick(null, 2, 0);
		Host.waitFor(() -> { idle(50); return result.blinkPhase == 2; }, 10000);
		PointF nose = AppStore.landmarks.get("54");
		// Tapping position 2 selects point group 2.
		assertEquals(2, result.pointGroup);
		assertTrue(((HostSurfaceView) Shadow.extract(result.surfaceView)).frame().getPixel((int) nose.x, (int) nose.y) != 0);
	}

	/** The camera screen's album button and a picked face. */
	private new_xiangce album() throws Exception {
		new_paizhao_ce ce = camera();
		ce.findViewById(R.id.new_paizhao_btn_fh).performClick();
		// Answers the ACTION_PICK started by the click above with Host.face(). It has to follow
		// the click, because it reads that started-for-result intent.
		Host.pick(ce, Host.face());
		return Host.next(ce, 5000);
	}

	@Test
	public void albumPathReachesTheResult() throws Exception {
		new_xiangce album = album();
		assertEquals(0, album.channel);
		// The picked picture is copied to this fixed file under the mianxiang directory.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "mianxiang/xiangce.jpg").isFile());
		// The album activity starts the scan within 30 seconds, and the scan leads on to the
		// result.
		new_fenxixc result = scan(Host.next(album, 30000));
		assertEquals(album.picPath, AppStore.values.get("picpath"));
		assertNotNull(BitmapFactory.decodeFile(album.saveDir + "yan.jpg"));
		assertTrue(result.jiliText.getText().length() > 0);
	}

	@Test
	public void previewFramesReachTheFrameListener() throws Exception {
		new_paizhao_ce ce = camera();
		// A YUV 4:2:0 frame takes 1.5 bytes per pixel: a 640x480 preview gives 460800 bytes.
		byte[] frame = new byte[ce.previewSize.width * ce.previewSize.height * 3 / 2];
		// the listener counts the frames; each tenth goes to the face check
		for (int i = 0; i < 9; i++) {
			shadowOf(ce.camera).invokePreviewCallback(frame);
		}
		assertEquals(9, ce.previewFrameCount);
	}

	@Test
	public void albumLandmarkReplyGivesItsReadingOrTheHelpScreen() throws Exception {
		new_xiangce album = album();
		// Consumes the scan intent from the album path, so the next Host.next sees only what
		// onText starts.
		Host.next(album, 30000);
		// the named landmark reply (after a short own-engine reply) gives the reading of its score
		String reply = server("/face/detect?deviceId=x", album.jpegBytes);
		// Feeds the reply straight to onText, as if the request had returned it.
		album.onText(reply);
		assertTrue(Host.next(album, 10000) instanceof new_saomiao_cexc);
		// The expected yc value is the whole reading reply for the album's own score, gender and
		// face type.
		assertEquals(server("/text/reading?score=" + album.score + "&gender=" + album.gender + "&type="
				+ album.faceType, null), AppStore.values.get("yc"));
		// a reply without the chin ends in the help screen
		album.onText(reply.replace("\"contour_chin\"", "\"chin\""));
		assertTrue(Host.next(album, 10000) instanceof new_bangzhu);
	}

	@Test
	public void aFailedTextRequestEndsInTheHelpScreen() throws Exception {
		new_paizhao_ce ce = camera();
		ce.handler.sendEmptyMessage(1);
		idle(10);
		// With the server stopped, each thread's request fails. The finally block restarts the
		// server for later tests.
		StandInServer.stop();
		try {
			// All three listener kinds must route a failed request to new_bangzhu. Each Host.next
			// consumes its own started intent.
			new AdviceThread(new CeScoreReadingListener(ce), "80", "m", "j").start();
			assertTrue(Host.next(ce, 20000) instanceof new_bangzhu);
			new PersonalityThread(new CeTokenReadingListener(ce), "x").start();
			assertTrue(Host.next(ce, 20000) instanceof new_bangzhu);
			new AdviceThread(new CeRatioReadingListener(ce), "80", "m", "j").start();
			assertTrue(Host.next(ce, 20000) instanceof new_bangzhu);
		} finally {
			StandInServer.start();
		}
		assertFalse(ce.dialog.isShowing());
	}

	@Test
	public void aFlatPictureEndsInTheHelpScreen() throws Exception {
		// Set before camera(), so HostCamera hands over the flat image. The next test's Host.setUp
		// resets it.
		Host.picture = Host.flat();
		new_paizhao_ce ce = camera();
		ce.findViewById(R.id.new_paizhao_btn_camera).performClick();
		new_bangzhu help = Host.next(ce, 30000);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("亲，"));
		help.findViewById(R.id.new_bangzhu).performClick();
		assertTrue(help.isFinishing());
	}

	/** The result screen as the scan leaves it, with the saved photo and its crops. */
	static new_fenxixc resultScreen() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "mianxiang");
		dir.mkdirs();
		// All four files hold the face JPEG, so every image the result screen decodes exists.
		for (String name : new String[] { "20260101120000.jpg", "yan.jpg", "zui.jpg", "bizi.jpg" }) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				out.write(Host.face());
			}
		}
		// The keys that new_fenxixc reads, filled in the form a finished scan leaves them.
		AppStore.values.put("picpath", dir + "/20260101120000.jpg");
		AppStore.values.put("newfoldername", dir + "/");
		AppStore.values.put("yc", "verse:personality:吉:1:0");
		AppStore.values.put("yctp", "0");
		for (String key : new String[] { "wuguanbz", "yanbz", "bizibz", "zuibz" }) {
			// 0.8 for every rate.
			AppStore.values.put(key, 0.8);
		}
		return Robolectric.buildActivity(new_fenxixc.class).setup().get();
	}

	/** Drags a wheel by whole items (positive: to later items). */
	static void drag(WheelView wheel, int items) {
		long t = SystemClock.uptimeMillis();
		// One item counts as 2×20 scaled pixels, and moving up (negative y) goes to later items.
		// At density 1 the step is -40 per item for a positive count, and at density 2 it is -80.
		float step = -(int) (2 * 20 * wheel.getResources().getDisplayMetrics().scaledDensity) * Math.signum(items);
		float y = 200;
		// All events share the time t. The pointer goes down at y=200 and moves one step per item.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 0; i < Math.abs(items); i++) {
			y += step;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void aPickedBirthdayGivesItsFortune() throws Exception {
		new_fenxixc result = resultScreen();
		result.findViewById(R.id.new_fenxi_btn).performClick();
		Host.waitFor(() -> result.dialog != null && result.dialog.isShowing(), 2000);
		WheelView year = result.getWheel(R.id.new_fenxi_shengri_nian);
		WheelView month = result.getWheel(R.id.new_fenxi_shengri_yue);
		WheelView day = result.getWheel(R.id.new_fenxi_shengri_ri);
		// From items 90, 0 and 0, the drags below leave 88, 2 and 6, which the click turns into
		// 19880307.
		year.setCurrentItem(90);
		month.setCurrentItem(0);
		day.setCurrentItem(0);
		drag(year, -2);
		drag(month, 2);
		drag(day, 6);
		result.dialog.findViewById(R.id.new_fenxi_shengri_btn).performClick();
		assertEquals("19880307", result.selectedDate);
		new_shengri birthday = Host.next(result, 10000);
		// The birthday reply is pipe-separated, so the regex escapes the pipe. Fields 0 to 4 and 6
		// are checked below.
		String[] f = server("/text/birthday?date=19880307", null).split("\\|");
		assertEquals("五行属" + f[0] + "具有：" + f[1] + " 等特性", birthday.rangeText.getText().toString());
		assertEquals(f[4], birthday.range2040Text.getText().toString());
		assertEquals(f[6], birthday.range60Text.getText().toString());
		assertEquals("请注意" + f[2] + "等部位的疾病\n具体表现为：" + f[3], birthday.healthText.getText().toString());
	}

	@Test
	public void saveGivesAPictureFileAndShareSendsIt() throws Exception {
		new_fenxixc result = resultScreen();
		result.findViewById(R.id.new_fenxi_bt_down).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the save that the positive button queued, which then shows the toast with the path.
		shadowOf(Looper.getMainLooper()).idle();
		String toast = ShadowToast.getTextOfLatestToast();
		// The saved file's path is the text after 路径 in the toast.
		String path = toast.substring(toast.indexOf("路径") + 2);
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The saved picture is as wide as the result's main view.
		assertEquals(result.main.getWidth(), saved.getWidth());

		result.findViewById(R.id.new_fenxi_bt_fx).performClick();
		// The share intent must be ACTION_SEND, with the saved picture as EXTRA_STREAM.
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
	}
}
