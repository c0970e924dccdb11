package com.evvemex.meter;

import android.os.AsyncTask;
import android.os.Environment;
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

/**
 * Background save for one captured JPEG, given as element 0. It always returns null; the handler
 * hears of success through message 1 and of a failed save through message 0.
 */
final class MeriSavePhotoTask extends AsyncTask {
    final new_paizhao_meiri activity;

    MeriSavePhotoTask(new_paizhao_meiri paizhao_meiri) {
        super();
        this.activity = paizhao_meiri;
    }

    private String savePhoto(byte abyte0[][]) {
        // "mounted" selects external storage plus "/mianxiang/"; otherwise the app's own folder
        // is used. saveDir is kept because message 2 passes it on.
        if (Environment.getExternalStorageState().equals("mounted"))
            activity.saveDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/mianxiang/").toString();
        else
            activity.saveDir = activity.getFilesDir() + "/mianxiang/";
        try {
            File file = new File(activity.saveDir);
            // If mkdirs fails, opening the file below throws IOException and message 0 is sent.
            if (!file.isDirectory())
                file.mkdirs();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        activity.decodeImage(abyte0[0], 0);
        activity.imgs = ImageUtil.applyFilter(activity.imgs);
        // The name has one-second resolution, so a repeat capture in the same second replaces the
        // earlier file.
        String s = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()));
        File file1 = new File(activity.saveDir, (new StringBuilder(String.valueOf(s))).append(".jpg").toString());
        if (file1.exists())
            file1.delete();
        try {
            Log.v("photolj=", file1.getPath());
            activity.imagePath = file1.getPath();
            // The size is read before the bitmap is recycled below.
            activity.frameWidth = activity.imgs.getWidth();
            activity.frameHeight = activity.imgs.getHeight();
            BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file1.getPath()));
            activity.imgs.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, bufferedoutputstream);
            // The same bitmap is encoded twice at quality 80, to the file and to a fresh in-memory
            // stream.
            activity.baos = new ByteArrayOutputStream();
            activity.imgs.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, activity.baos);
            bufferedoutputstream.flush();
            bufferedoutputstream.close();
            // After recycle the bitmap is unusable, so the field is nulled to keep later code from
            // drawing it.
            activity.imgs.recycle();
            activity.imgs = null;
            (new PhotoProcessThread(activity, activity.imagePath, activity.dstMin)).start();
            activity.mhandler.sendEmptyMessage(1);
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
            activity.mhandler.sendEmptyMessage(0);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return savePhoto((byte[][]) aobj);
    }
}
