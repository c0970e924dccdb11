/*
 * Runs when the download dialog's confirm button is pressed and starts a FileDownloader for the
 * stored URL into the adapter's cache directory, reporting through DownloadProgressListener. A
 * toast appears only when creating or starting the downloader throws.
 */
package com.pridatec.list;

import android.content.DialogInterface;
import android.widget.Toast;

import net.fullt.pvw.download.FileDownloader;

final class DownloadClickListener
  implements DialogInterface.OnClickListener
{
  DownloadClickListener(CommentAdapter adapter, String url)
  {
    this.adapter = adapter;
    this.url = url;
  }
  
   final CommentAdapter adapter;
  private final String url;
  
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      new FileDownloader(new DownloadProgressListener(this, this.url), this.url, this.adapter.cacheDir).start();
    }
    catch (Exception e)
    {
      Toast.makeText(this.adapter.activity, "下载失败", Toast.LENGTH_LONG).show();
    }
  }
}
