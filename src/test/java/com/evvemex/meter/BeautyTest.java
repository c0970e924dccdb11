package com.evvemex.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;

import host.Host;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The beauty rating (main-menu cell 1): camera or album, gauge, verdict, certificate. */
@RunWith(RobolectricTestRunner.class)
public class BeautyTest {

	@Before
	public void setUp() {
		Host.setUp();
		AppStore.gender = ""; // as a fresh process has it: no face detection has run yet
	}

	/** Lets the gauge swing (40 ms a frame) until its verdict dialog shows. */
	static void swing(new_saomiao_pingxc gauge) {
		Host.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			return gauge.dialog != null && gauge.dialog.isShowing();
		}, 30000);
	}

	/** The drawable an ImageView of the verdict was given. */
	static int shown(new_saomiao_pingxc gauge, int id) {
		return shadowOf(((ImageView) gauge.dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(new_saomiao_pingxc gauge, int id) {
		return ((TextView) gauge.dialog.findViewById(id)).getText().toString();
	}

	/** The gauge as the capture screen opens it: photo, sex 0, grade 7 and the standard score. */
	static new_saomiao_pingxc gauge(String standard) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		Files.write(photo.toPath(), Host.face());
		AppStore.values.put("picpath", photo.getPath());
		AppStore.values.put("sex", 0);
		AppStore.values.put("zongfen", 7);
		AppStore.values.put("pingfenbiaozhun", standard);
		return Robolectric.buildActivity(new_saomiao_pingxc.class).setup().get();
	}

	/** Camera: the grade of the engine's reply gives the level, the level the score, the score the verdict. */
	@Test
	public void cameraGivesTheVerdictFromTheReplies() throws Exception {
		new_paizhao_ping camera = Robolectric.buildActivity(new_paizhao_ping.class).setup().get();
		View shutter = camera.findViewById(R.id.new_paizhao_ping_btn_camera);
		assertFalse(shutter.isEnabled());
		camera.findViewById(R.id.new_paizhao_btn_nv).performClick();
		assertTrue(shutter.isEnabled());
		shutter.performClick();
		new_saomiao_pingxc gauge = Host.next(camera, 30000);
		int grade = (Integer) AppStore.values.get("zongfen");
		assertEquals(camera.resultScore, grade);
		assertEquals(10 - grade, gauge.level);
		swing(gauge);
		String score = new DecimalFormat("0.0").format(gauge.score);
		assertEquals(gauge.level, (int) gauge.score);
		assertEquals(score, gauge.scoreText.getText().toString());
		assertEquals(gauge.getResources().getIdentifier("result_shape_l" + score.charAt(0), "drawable",
				gauge.getPackageName()), shown(gauge, R.id.new_saomiao_ping_img_l));
		assertEquals(gauge.getResources().getIdentifier("result_shape_" + score.charAt(2), "drawable",
				gauge.getPackageName()), shown(gauge, R.id.new_saomiao_ping_img_r));
		assertTrue(Arrays.asList(ResultBuilder.FEMALE).contains(text(gauge, R.id.new_saomiao_ping_dg_txtnr)));
		assertTrue(text(gauge, R.id.new_saomiao_ping_dg_zs).startsWith("颜值" + score + "分"));
	}

	/** Album: new_xiangce (qudao 1, with the sex) to the gauge; its certificate saved as a picture. */
	@Test
	public void albumGoesThroughXiangceToTheSavedCertificate() throws Exception {
		new_paizhao_ping camera = Robolectric.buildActivity(new_paizhao_ping.class).setup().get();
		camera.findViewById(R.id.new_paizhao_btn_nan).performClick();
		camera.findViewById(R.id.new_paizhao_ping_btn_fh).performClick();
		Host.pick(camera, Host.face());
		new_xiangce album = Host.next(camera, 30000);
		assertEquals(1, album.channel);
		assertEquals(1, album.sex);
		new_saomiao_pingxc gauge = Host.next(album, 30000);
		assertEquals(Integer.valueOf(album.score), AppStore.values.get("zongfen"));
		swing(gauge);
		gauge.dialog.findViewById(R.id.new_saomiao_ping_dg_bt_lz).performClick();
		new_zhengshu certificate = Host.next(gauge, 30000);
		assertEquals(R.drawable.certificate, certificate.backgroundRes);
		assertTrue(certificate.faceImage.getDrawable() != null);
		int top = certificate.toggleFrame;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1 - top, certificate.toggleFrame);
		certificate.findViewById(R.id.new_zhengshu_btn_down).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String toast = ShadowToast.getTextOfLatestToast();
		String path = toast.substring(toast.indexOf("路径") + 2);
		assertTrue(toast, BitmapFactory.decodeFile(path) != null);
	}

	/** A flat picture is no face: the upload's reply opens the help screen. */
	@Test
	public void flatPictureEndsInTheHelp() throws Exception {
		Host.picture = Host.flat();
		new_paizhao_ping camera = Robolectric.buildActivity(new_paizhao_ping.class).setup().get();
		camera.findViewById(R.id.new_paizhao_btn_nan).performClick();
		camera.findViewById(R.id.new_paizhao_ping_btn_camera).performClick();
		assertTrue(Host.next(camera, 30000) instanceof new_bangzhu);
	}

	/** Preview frames reach the face check once a sex is chosen. */
	@Test
	public void previewFramesReachTheFaceCheck() {
		new_paizhao_ping camera = Robolectric.buildActivity(new_paizhao_ping.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		camera.findViewById(R.id.new_paizhao_btn_nv).performClick();
		shadowOf(camera.camera).invokePreviewCallback(new byte[camera.psize.width * camera.psize.height * 3 / 2]);
		assertEquals(1, camera.frameCount);
	}

	/** Without external storage the photo is kept in the app's own files and rated. */
	@Test
	public void withoutExternalStorageThePhotoStaysInTheAppsFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		new_paizhao_ping camera = Robolectric.buildActivity(new_paizhao_ping.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		camera.findViewById(R.id.new_paizhao_btn_nv).performClick();
		camera.findViewById(R.id.new_paizhao_ping_btn_camera).performClick();
		assertTrue(Host.next(camera, 30000) instanceof new_saomiao_pingxc);
		assertTrue(camera.imagePath, camera.imagePath.startsWith(camera.getFilesDir().getPath()));
	}

	/** A named-landmark reply lacking a point ends in the help, as a failed upload does. */
	@Test
	public void replyLackingAPointEndsInTheHelp() throws Exception {
		String[] reply = new String[1];
		new AnalysisTask(text -> reply[0] = text, Host.face(), "0", "0", "1990_1_1").run();
		JSONObject json = new JSONObject(reply[0]);
		json.getJSONObject("landmark").remove("right_eye_center");
		new_paizhao_ping camera = Robolectric.buildActivity(new_paizhao_ping.class).setup().get();
		camera.findViewById(R.id.new_paizhao_btn_nv).performClick();
		camera.imageWidth = 480;
		camera.imageHeight = 600;
		camera.handler.sendEmptyMessage(1); // the wait while the picture is analysed
		camera.onText(json.toString());
		assertTrue(Host.next(camera, 5000) instanceof new_bangzhu);
	}

	/** The standard score (mode "0") ranks under a decimal comma too. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void standardScoreRanksUnderADecimalComma() throws Exception {
		AppStore.gender = "0";
		assertEquals(1, gauge("0.9512").level);
	}

	/** While the surface is away (lockCanvas gives null) frames are skipped and the swing goes on. */
	@Test
	public void gaugeSwingsOnWhileTheSurfaceIsAway() throws Exception {
		new_saomiao_pingxc gauge = gauge("0.9512");
		SurfaceHolder shown = gauge.surfaceHolder;
		gauge.surfaceHolder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		gauge.surfaceHolder = shown;
		swing(gauge);
	}
}
