/*
 * Drives the daily reading from the camera or album through the scan screen to the result, and
 * checks the stored reading and date. scanToResult runs a scan to its end, matches the five-part
 * mryc text against the result screen and checks that today's date was saved. Other tests run
 * AnalysisTask synchronously on the test thread to check scoring and face type, send a flat
 * picture to the help screen, and build result screens directly to check the title's picture and
 * percentage band.
 */
package com.evvemex.meter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily reading (main-menu cell 2): camera or album, scan, result, stored once a day. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {

	@Before
	public void setUp() {
		// Host.setUp runs before each test so no state carries over from another one.
		Host.setUp();
	}

	/** From the photo screen through the scan to the result; checks the daily text and today's date. */
	static new_fenxi_meiri scanToResult(Activity photo) throws Exception {
		// mryc is colon-separated: a title first, then four texts that must each appear on the
		// result screen.
		new_saomiao_meiri scanning = Host.next(photo, 30000);
		String[] parts = ((String) AppStore.values.get("mryc")).split(":");
		// Advances the looper 1 s at a time, at most 30 times, stopping as soon as the scan
		// finishes.
		for (int s = 0; s < 30 && !scanning.isFinishing(); s++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the scan's 50 ms frames
		}
		new_fenxi_meiri result = Host.next(scanning, 5000);
		// onDestroy is called by hand, since Robolectric does not end the finished scan by itself.
		scanning.onDestroy(); // the finished scan goes, as the system ends it
		String texts = Host.texts(result);
		assertEquals(5, parts.length);
		for (int i = 1; i < 5; i++) {
			assertTrue(texts, texts.contains(parts[i]));
		}
		// The title must be one of the five the result screen knows; the full title list is
		// checked further on in titlePicksPictureAndBand.
		assertTrue(parts[0], Arrays.asList("大吉", "上吉", "中吉", "中平", "下下").contains(parts[0])); // the stand-in's
		Calendar c = Calendar.getInstance();
		// The stored value is year, month and day joined with no separator, the month counted from
		// 0 as Calendar gives it, under meiriyixiang in the mianxiang preferences.
		assertEquals("" + c.get(Calendar.YEAR) + c.get(Calendar.MONTH) + c.get(Calendar.DAY_OF_MONTH),
				result.getSharedPreferences("mianxiang", Context.MODE_PRIVATE).getString("meiriyixiang", ""));
		return result;
	}

	@Test
	public void cameraShowsTheDailyTextAndStoresToday() throws Exception {
		new_paizhao_meiri camera = Robolectric.buildActivity(new_paizhao_meiri.class).setup().get();
		camera.findViewById(R.id.new_paizhao_btn_camera).performClick();
		new_fenxi_meiri result = scanToResult(camera);
		// Sharing sends the result's picture through an ACTION_SEND activity.
		result.button.performClick(); // share: the result's picture goes to ACTION_SEND
		assertEquals(Intent.ACTION_SEND, shadowOf(result).getNextStartedActivity().getAction());
	}

	@Test
	public void albumShowsTheDailyText() throws Exception {
		new_paizhao_meiri camera = Robolectric.buildActivity(new_paizhao_meiri.class).setup().get();
		camera.findViewById(R.id.new_paizhao_btn_fh).performClick();
		// Three bytes that decode to no picture: after idling, no activity may have started, and
		// the second pick with a real face goes on to the scan.
		Host.pick(camera, new byte[] { 1, 2, 3 }); // no picture: nothing goes on
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(camera).getNextStartedActivity());
		camera.findViewById(R.id.new_paizhao_btn_fh).performClick();
		Host.pick(camera, Host.face());
		scanToResult(Host.next(camera, 30000));
	}

	/** The named landmarks (the reply to the retry) are measured and their score sent on. */
	@Test
	public void namedLandmarksAreScored() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "daily.jpg");
		Files.write(picture.toPath(), Host.face());
		// The picture path arrives as the picpath extra; jpegBytes are the bytes the screen loaded
		// from it.
		new_xiangmeiri album = Robolectric.buildActivity(new_xiangmeiri.class,
				new Intent().putExtra("picpath", picture.getPath())).setup().get();
		// run() is called directly, not in a new thread, so the album has its score when it
		// returns; the score is parsed as an integer and must be above 0.
		new AnalysisTask(album, album.jpegBytes, "0", "0", "1980_1_1").run();
		assertTrue(album.score, Integer.parseInt(album.score) > 0);
	}

	/** The face type is set for each face of the screen: a wide face gives "k", a long one then "j". */
	@Test
	public void faceTypeIsSetForEachFace() throws Exception {
		new_paizhao_meiri camera = Robolectric.buildActivity(new_paizhao_meiri.class).setup().get();
		byte[] face = Host.face();
		// The same face scaled to a wide 640x480 and a long 400x800 JPEG at quality 90; frameWidth
		// and frameHeight match each size, and the two must give "k" then "j".
		int[][] sizes = { { 640, 480 }, { 400, 800 } };
		String[] types = new String[2];
		for (int i = 0; i < 2; i++) {
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(face, 0, face.length), sizes[i][0], sizes[i][1], true)
					.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
			camera.frameWidth = sizes[i][0];
			camera.frameHeight = sizes[i][1];
			// Run on the test thread, so typeCode is set before the next size overwrites it.
			new AnalysisTask(camera, jpeg.toByteArray(), "0", "0", "1980_1_1").run();
			types[i] = camera.typeCode;
		}
		assertArrayEquals(new String[] { "k", "j" }, types);
	}

	@Test
	public void flatPictureEndsInHelp() throws Exception {
		// A flat picture holds no face, so the camera's path must end in the help screen.
		Host.picture = Host.flat();
		new_paizhao_meiri camera = Robolectric.buildActivity(new_paizhao_meiri.class).setup().get();
		camera.findViewById(R.id.new_paizhao_btn_camera).performClick();
		assertTrue(Host.next(camera, 30000) instanceof new_bangzhu);
	}

	/** The title picks the picture and the percentage band; a text without 5 parts falls back to 上吉's. */
	@Test
	public void titlePicksPictureAndBand() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "daily.jpg");
		Files.write(picture.toPath(), Host.face());
		AppStore.values.put("picpath", picture.getPath());
		// Each case holds a title, the picture it must show and the low and high end of its
		// percentage band; "?" stands for a text with only two parts, which must fall back to 上吉's
		// picture and band.
		Object[][] cases = { { "大吉", R.drawable.new_meiriyunshi_daji, 95, 99 },
				{ "上吉", R.drawable.new_meiriyunshi_shangji, 85, 94 }, { "中吉", R.drawable.new_meiriyunshi_zhongji, 75, 84 },
				{ "中平", R.drawable.new_meiriyunshi_zhongping, 65, 74 }, { "下下", R.drawable.new_meiriyunshi_xiaxia, 55, 64 },
				{ "?", R.drawable.new_meiriyunshi_shangji, 85, 94 } };
		for (Object[] c : cases) {
			AppStore.values.put("mryc", "?".equals(c[0]) ? "one:two" : c[0] + ":a:b:c:d");
			new_fenxi_meiri result = Robolectric.buildActivity(new_fenxi_meiri.class).setup().get();
			assertEquals(c[1], shadowOf(result.yunImage.getDrawable()).getCreatedFromResId());
			for (String text : new String[] { result.SY, result.HG, result.GL, result.SG }) {
				// Drops the first three characters and the last one, leaving the number.
				double percent = Double.parseDouble(text.substring(3, text.length() - 1));
				// The band is checked up to high + 1, exclusive, so for 上吉 any value from 85 up to
				// but below 95 passes, 94.5 included.
				assertTrue(c[0] + text, percent >= (Integer) c[2] && percent < (Integer) c[3] + 1);
			}
		}
	}
}
