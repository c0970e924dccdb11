/*
 * Drives the couple match and the celebrity look-alike from the photo screen through the hub and
 * its scan screen to the result screens. Each flow collects one or two face pictures, from the
 * camera or via Host.pick for the album, then the hub's buttons start a scan whose result is
 * checked against AppStore's stored distances or celebrity record. AppStore is static, so setUp
 * clears the status and both photo paths before each test; scan and ratio are shared by the tests.
 */
package com.evvemex.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belmetro.system.AppStore;
import com.belmetro.system.FaceDistances;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The couple match and the celebrity look-alike (main-menu cell 3). */
@RunWith(RobolectricTestRunner.class)
public class CoupleTest {

	@Before
	public void setUp() {
		// AppStore's fields outlive a test, so the flow's state is cleared as on a fresh start.
		Host.setUp();
		// a fresh start, then what the menu's cell 3 clears
		AppStore.resultStatus = "";
		AppStore.firstPhotoPath = "";
		AppStore.secondPhotoPath = "";
	}

	/** The scan screen the hub opened runs its frames, then opens the result. */
	static <T extends Activity> T scan(Activity hub) throws Exception {
		// Waits up to 30 s for the scan screen, gives the main looper 1 s so its frames run, then
		// waits up to 5 s for the result screen it opens.
		Activity scan = Host.next(hub, 30000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return Host.next(scan, 5000);
	}

	static double ratio(double a, double b) {
		// Smaller over larger, times 100, so the order of the two faces does not matter: 30 and 45
		// give 66.67, equal values give 100.
		return Math.min(a, b) / Math.max(a, b) * 100;
	}

	/** The first picture from the camera, the second from the hub's album, 分析 to the indices. */
	@Test
	public void twoPicturesGiveTheCoupleIndices() throws Exception {
		new_paizhao_fuqi camera = Robolectric.buildActivity(new_paizhao_fuqi.class).setup().get();
		camera.findViewById(R.id.new_paizhao_fq_btn_camera).performClick();
		new_fuqi_pic hub = Host.next(camera, 30000);
		// The analyse button stays hidden until the hub has its second picture; hub2 is the hub
		// reopened after the album.
		assertEquals(View.GONE, hub.fenxiButton.getVisibility());
		hub.xiangceButton.performClick();
		Host.pick(hub, Host.face());
		new_xiangcefq album = Host.next(hub, 30000);
		new_fuqi_pic hub2 = Host.next(album, 30000);
		assertEquals(View.VISIBLE, hub2.fenxiButton.getVisibility());
		hub2.fenxiButton.performClick();
		new_fuqi_jieguo result = scan(hub2);
		// The expected indices are computed from the two stored FaceDistances with the same ratio
		// and two decimals, then compared with the result's whole text, line break included.
		FaceDistances my = AppStore.firstDistances, he = AppStore.secondDistances;
		DecimalFormat df = new DecimalFormat("0.00");
		assertEquals("和谐指数：" + df.format(ratio(my.distance5, he.distance5)) + "% 幸福指数："
				+ df.format(ratio(my.distance6, he.distance6)) + "% \n财运指数："
				+ df.format(ratio(my.distance8, he.distance8)) + "% 家庭指数："
				+ df.format(ratio(my.distance11, he.distance11)) + "%", result.zhishutxt.getText().toString());
		assertTrue(result.pltxt.getText().length() > 0);
		result.btn_fenxiang.performClick();
		// Sharing must start an ACTION_SEND activity.
		assertEquals(Intent.ACTION_SEND, shadowOf(result).getNextStartedActivity().getAction());
	}

	/** 明星 on the first picture: the celebrity's name and picture from the stand-in's record. */
	@Test
	public void celebrityShowsTheNameAndPicture() throws Exception {
		new_paizhao_fuqi camera = Robolectric.buildActivity(new_paizhao_fuqi.class).setup().get();
		camera.findViewById(R.id.new_paizhao_fq_btn_fh).performClick();
		Host.pick(camera, Host.face());
		new_fuqi_pic hub = Host.next(Host.next(camera, 30000), 30000);
		hub.mingxingButton.performClick();
		new_fuqi_jieguom result = scan(hub);
		// starMatch is a comma-separated record: field 7 is the name shown, field 2 the harmony
		// index.
		String[] record = AppStore.starMatch.split(",");
		assertEquals(record[7], result.hetxt.getText().toString());
		// The celebrity's picture loads asynchronously, so it is polled for up to 20 s.
		Host.waitFor(() -> result.iv_he.getDrawable() != null, 20000);
		assertTrue(result.zhishutxt.getText().toString().startsWith("和谐指数：" + record[2]));
		result.btn_fenxiang.performClick();
		assertEquals(Intent.ACTION_SEND, shadowOf(result).getNextStartedActivity().getAction());
	}

	/** A flat second picture is no face: the help screen. */
	@Test
	public void flatSecondPictureEndsInHelp() throws Exception {
		Host.picture = Host.flat();
		// pic_xuanze 1 makes this camera take the second picture, which is flat and so ends in the
		// help screen.
		new_paizhao_fuqi camera = Robolectric.buildActivity(new_paizhao_fuqi.class,
				new Intent().putExtra("pic_xuanze", 1)).setup().get();
		camera.findViewById(R.id.new_paizhao_fq_btn_camera).performClick();
		assertEquals(new_bangzhu.class, Host.next(camera, 30000).getClass());
	}

	/** The result screen made again (the phone turned) shows the same indices. */
	@Test
	public void resultMadeAgainKeepsTheIndices() {
		FaceDistances my = new FaceDistances(), he = new FaceDistances();
		my.eyeDistance = 60;
		he.eyeDistance = 40;
		// Every distance is 0.75 of its own face's eye distance (45/60 and 30/40), and all four
		// indices must read 100.00%, so the raw 45 against 30 (66.67 by ratio) does not count.
		my.distance5 = my.distance6 = my.distance8 = my.distance9 = my.distance10 = my.distance11 = 45;
		he.distance5 = he.distance6 = he.distance8 = he.distance9 = he.distance10 = he.distance11 = 30;
		AppStore.firstDistances = my;
		AppStore.secondDistances = he;
		ActivityController<new_fuqi_jieguo> result = Robolectric.buildActivity(new_fuqi_jieguo.class).setup();
		String indices = result.get().zhishutxt.getText().toString();
		assertEquals("和谐指数：100.00% 幸福指数：100.00% \n财运指数：100.00% 家庭指数：100.00%", indices);
		// recreate rebuilds the activity as a rotation would, and the text must come out the same.
		assertEquals(indices, result.recreate().get().zhishutxt.getText().toString());
	}

	/** A scan whose gate k is not ok closes, both the couple's and the celebrity's. */
	@Test
	public void scanWithoutResultCloses() throws Exception {
		// Only the first photo path is set; the second stays empty from setUp, and both scans must
		// finish within 1 s of looper time.
		File first = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.jpg");
		Files.write(first.toPath(), Host.face());
		AppStore.firstPhotoPath = first.getPath();
		Activity couple = Robolectric.buildActivity(new_fuqi_saomiao.class).setup().get();
		Activity celebrity = Robolectric.buildActivity(new_fuqi_saomiaom.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(couple.isFinishing());
		assertTrue(celebrity.isFinishing());
	}
}
