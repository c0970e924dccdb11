/*
 * Saves a captured JPEG for new_paizhao_fuqi off the UI thread. savePhoto uses element 0, picks a
 * /mianxiang/ folder and has the activity decode the bytes. It filters faceBitmap, writes it to a
 * timestamped file and copies the same JPEG into imageData. It records the path on the activity
 * and, depending on pic_type, as the first or second shared path in AppStore. It then starts a
 * PhotoProcessThread sized by screenWidth and reports to mHandler with message 1, or 0 on any
 * exception in the save block.
 */
package com.evvemex.meter;

import android.os.AsyncTask;
import android.util.Log;

import com.belmetro.system.AppStore;
import com.belmetro.system.ImageUtil;
import com.belmetro.system.PhotoProcessThread;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

final class FuqiSavePhotoTask extends AsyncTask {
    final new_paizhao_fuqi activity;

    FuqiSavePhotoTask(new_paizhao_fuqi paizhao_fuqi) {
        super();
        this.activity = paizhao_fuqi;
    }

    private String savePhoto(byte data[][]) {
        String saveDir;
        // The folder stays local; only the file path reaches the activity.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            saveDir = (new StringBuilder(String.valueOf(android.os.Environment.getExternalStorageDirectory()))).append("/mianxiang/").toString();
        else
            saveDir = activity.getFilesDir() + "/mianxiang/";
        try {
            File file = new File(saveDir);
            if (!file.isDirectory())
                file.mkdirs();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        activity.decodePhoto(data[0]);
        activity.faceBitmap = ImageUtil.applyFilter(activity.faceBitmap);
        String s = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()));
        // The file is named by a 14-digit timestamp to the second, so a second save in the same
        // second deletes and replaces the earlier file.
        File file1 = new File(saveDir, (new StringBuilder(String.valueOf(s))).append(".jpg").toString());
        if (file1.exists())
            file1.delete();
        try {
            Log.v("photolj=", file1.getPath());
            activity.photoPath = file1.getPath();
            activity._imageWidth = activity.faceBitmap.getWidth();
            activity._imageHeight = activity.faceBitmap.getHeight();
            BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file1.getPath()));
            try {
                activity.faceBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, bufferedoutputstream);
                // imageData is not created here, so it must exist before capture. It is emptied
                // first, so it holds only this save's JPEG.
                activity.imageData.reset();
                activity.faceBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, activity.imageData);
                bufferedoutputstream.flush();
            } finally {
                // Closing in finally means a failed compress still releases the file before the
                // outer catch sends message 0.
                bufferedoutputstream.close();
            }
            // pic_type 0 fills the first shared path; any other value fills the second.
            if (activity.pic_type == 0) {
                AppStore.firstPhotoPath = activity.photoPath;
            } else {
                AppStore.secondPhotoPath = activity.photoPath;
            }
                      
            (new PhotoProcessThread(activity, activity.photoPath, activity.screenWidth)).start();
            // Sent only once the file is written. Any exception sends 0 instead.
            activity.mHandler.sendEmptyMessage(1);
        }
        catch (Exception e) {
            e.printStackTrace();
            activity.mHandler.sendEmptyMessage(0);
        }
        // Always returns null; the outcome reaches the activity only through mHandler.
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return savePhoto((byte[][])aobj);
    }
}
