package com.belmetro.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.os.Environment;

import com.evvemex.meter.MeterListener;

import host.Host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;

/**
 * With the server not listening, the threads answer their callers a short text that is not ok; a
 * download cut short keeps no file.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkFailureTest {

	@Test
	public void failedConnectionAnswersNotOk() throws Exception {
		// A flat picture from Host, written to the cache folder so the upload thread has a real
		// path to read.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(Host.flat());
		}
		// One-slot arrays let the lambda and the anonymous listener store their answers; null
		// means no answer yet, which is what the wait below polls for.
		String[] upload = new String[1], star = new String[1];
		// AppStore is static and shared by every test, so a fresh FaceDistances keeps an earlier
		// test's measurements out of this one.
		AppStore.firstDistances = new FaceDistances();
		// Stopping the server makes both connections fail; the finally block restarts it even when
		// the wait times out, because later tests need it listening.
		StandInServer.stop();
		try {
			new PhotoProcessThread(result -> upload[0] = result, file.getPath(), 480).start();
			new RequestThread(new MeterListener() {
				public void onResult(AnalysisResult result) {
				}

				public void onSuccess(String data) {
				}

				public void onError(String data) {
					star[0] = data;
				}
			}, 480, 640, 720).start();
			// Waits for both answers, not just the first, so neither assertion sees a null; 20 s
			// bounds the wait.
			Host.waitFor(() -> upload[0] != null && star[0] != null, 20000);
		} finally {
			StandInServer.start();
		}
		assertTrue(upload[0], upload[0].startsWith("f:"));
		assertFalse(star[0], star[0].startsWith("ok"));
	}

	/** The screen that starts a download: a Context that hears the answer. */
	static final class Screen extends ContextWrapper implements MeterListener {
		/**
		 * Stays null until onError is called; download polls it.
		 */
		String answer;

		Screen() {
			super(RuntimeEnvironment.getApplication());
		}

		public void onResult(AnalysisResult result) {
		}

		public void onSuccess(String data) {
		}

		/**
		 * Only this callback records a text, and the test reads both the "f:" failures and the
		 * "ok:" success from it, so the download thread reports either outcome here.
		 */
		public void onError(String data) {
			answer = data;
		}
	}

	/**
	 * Starts one FileHttpThread for the url and blocks for up to 20 s; the answer is null if none
	 * came in that time.
	 */
	static String download(String url) {
		Screen screen = new Screen();
		new FileHttpThread(screen, url).start();
		Host.waitFor(() -> screen.answer != null, 20000);
		return screen.answer;
	}

	@Test
	public void aCutDownloadKeepsNoFileAndAWholeOneLandsInTheAppsFolder() throws Exception {
		StandInServer.start();
		// no external storage: the app's own files folder
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// a server whose every answer breaks off after 100 of its 4096 bytes
		try (ServerSocket cut = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			// For each connection, reads the request headers up to the blank line, then starts a
			// chunked reply announcing a 0x1000 = 4096-byte chunk but sends only 100 zero bytes
			// before the socket closes. The loop returns once accept throws, which happens when
			// the try block closes the ServerSocket.
			new Thread(() -> {
				while (true) {
					try (Socket c = cut.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
						for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
						}
						OutputStream out = c.getOutputStream();
						out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".getBytes());
						out.write(new byte[100]);
					} catch (Exception e) {
						return;
					}
				}
			}).start();
			// Binding to port 0 picks a free port, read back here for the url.
			String url = "http://127.0.0.1:" + cut.getLocalPort() + "/yc/1.png";
			assertTrue(download(url).startsWith("f:"));
			// asked again, it is fetched again, not taken from a part file
			assertTrue(download(url).startsWith("f:"));
		}
		// With external storage removed, the whole download is saved under mianxiang in the app's
		// files folder, and the "ok:" answer carries its full path.
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mianxiang");
		assertEquals("ok:" + dir + "/1.png", download("http://apk.meter.example:8089/yc/1.png"));
		assertTrue(new File(dir, "1.png").length() > 0);
	}
}
