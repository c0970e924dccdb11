/*
 * When its dialog button is clicked, starts a FileDownloader for apkUrl into the adapter's
 * jtempDir. Progress goes to a DownloadCallback built from this listener and the same URL.
 */
package com.pridatec.list;

import android.content.DialogInterface;
import android.widget.Toast;

import net.fullt.pvw.download.FileDownloader;

final class GcDownloadClickListener implements
android.content.DialogInterface.OnClickListener {
	private final String apkUrl;
	final GcListAdapter adapter;

	GcDownloadClickListener(GcListAdapter adapter,String apkUrl) {
		this.adapter = adapter;
		this.apkUrl = apkUrl;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			FileDownloader loader = new FileDownloader(
					new DownloadCallback(this,apkUrl), apkUrl, adapter.jtempDir);
			loader.start();
		} catch (Exception e) {
			// An exception from creating or starting the loader shows a long failure toast in the
			// adapter's context.
			Toast.makeText(adapter.context, "下载失败", Toast.LENGTH_LONG).show();
		}
	}
}
