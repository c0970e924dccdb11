package com.belmetro.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvemex.meter.MeterListener;

import host.Host;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** With the server not listening, the threads answer their callers a short text that is not ok. */
@RunWith(RobolectricTestRunner.class)
public class NetworkFailureTest {

	@Test
	public void failedConnectionAnswersNotOk() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(Host.flat());
		}
		String[] upload = new String[1], star = new String[1];
		AppStore.firstDistances = new FaceDistances();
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
			Host.waitFor(() -> upload[0] != null && star[0] != null, 20000);
		} finally {
			StandInServer.start();
		}
		assertTrue(upload[0], upload[0].startsWith("f:"));
		assertFalse(star[0], star[0].startsWith("ok"));
	}
}
