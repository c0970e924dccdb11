/*
 * Saves one captured camera JPEG for new_paizhao_ce on a background thread. doInBackground casts
 * its parameters back to byte[][], and savePhoto uses only element 0. It sets saveDirectory and
 * has the activity decode the bytes. It then filters face1, writes it to a timestamped file and
 * keeps a second quality-80 copy in imageByteStream. The path and size are stored in activity
 * fields, a PhotoProcessThread is started with shortSide, and handler message 1 follows.
 */
package com.evvemex.meter;

import android.os.AsyncTask;
import android.util.Log;

import com.belmetro.system.ImageUtil;
import com.belmetro.system.PhotoProcessThread;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CePhotoSaveTask extends AsyncTask {
    final new_paizhao_ce activity;

    CePhotoSaveTask(new_paizhao_ce paizhao_ce) {
        super();
        this.activity = paizhao_ce;
    }

    private String savePhoto(byte abyte0[][]) {
        // "mounted" means external storage is writable, so photos go under its root in
        // "/mianxiang/". Otherwise they go to "/mianxiang/" in the app's own files folder.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            activity.saveDirectory = (new StringBuilder(String.valueOf(android.os.Environment.getExternalStorageDirectory()))).append("/mianxiang/").toString();
        else
            activity.saveDirectory = activity.getFilesDir() + "/mianxiang/";
        try {
            File file = new File(activity.saveDirectory);
            // If the folder cannot be made, opening the file below throws IOException, which is
            // only printed, so the handler gets no message.
            if (!file.isDirectory())
                file.mkdirs();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        activity.decodeCapturedImage(abyte0[0], 0);
        activity.face1 = ImageUtil.applyFilter(activity.face1);
        // The name has fourteen digits down to the second, so two saves within one second share a
        // name and the later one replaces the earlier file.
        String s = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()));
        File file1 = new File(activity.saveDirectory, (new StringBuilder(String.valueOf(s))).append(".jpg").toString());
        if (file1.exists())
            file1.delete();
        BufferedOutputStream bufferedoutputstream = null;
        try {
            Log.v("photolj=", file1.getPath());
            activity.savedPath = file1.getPath();
            activity.photoWidth = activity.face1.getWidth();
            activity.photoHeight = activity.face1.getHeight();
            bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file1.getPath()));
            activity.face1.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, bufferedoutputstream);
            activity.imageByteStream = new ByteArrayOutputStream();
            // The same bitmap is compressed twice: once to disk and once into a fresh in-memory
            // stream kept on the activity.
            activity.face1.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, activity.imageByteStream);
            bufferedoutputstream.flush();
            bufferedoutputstream.close();
            // Recycling must come after both compressions and the size reads; face1 then stays
            // null until the next decode fills it.
            activity.face1.recycle();
            activity.face1 = null;
            (new PhotoProcessThread(activity, activity.savedPath, activity.shortSide)).start();
            activity.handler.sendEmptyMessage(1);
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        finally {
            // This also closes the stream when compress or flush throws before the explicit close;
            // errors from this close are ignored.
            if (bufferedoutputstream != null)
                try {
                    bufferedoutputstream.close();
                }
                catch (IOException e) {
                }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // The cast works because the picture callback passes a byte[][] as the whole parameter
        // array.
        return savePhoto((byte[][])aobj);
    }
}
