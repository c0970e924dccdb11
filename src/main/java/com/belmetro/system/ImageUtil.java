package com.belmetro.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.image.filter.PhotoFilter;
import com.image.filter.PixelBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: the photo filter, round corners, saving a screen's view into the pictures
 * folder, and sharing a saved picture.
 */
public final class ImageUtil {

	/** Runs the soft-glow PhotoFilter over the bitmap and returns a new bitmap. */
	public static Bitmap applyFilter(Bitmap bitmap) {
		PixelBuffer buffer = new PhotoFilter().apply(new PixelBuffer(bitmap));
		buffer.copyToTarget();
		return buffer.target;
	}

	/** A copy of the bitmap with its corners rounded to the given radius. */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** Saves the analysis screen's view as a picture and returns its path. */
	public static String saveAnalysis(WindowManager windowManager, View view) {
		return saveView(view, "analysis");
	}

	/** Saves the certificate's view as a picture and returns its path. */
	public static String saveCertificate(WindowManager windowManager, View view) {
		return saveView(view, "certificate");
	}

	/** Saves the couple result's view as a picture and returns its path. */
	public static String saveMain(WindowManager windowManager, View view) {
		return saveView(view, "main");
	}

	/** Sends the saved picture to an app that takes it (ACTION_SEND, image/*). */
	public static void shareToActivity(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		context.startActivity(intent);
	}

	/**
	 * Draws the view at its laid-out size into a JPEG in the phone's pictures folder, named by
	 * kind and time.
	 */
	private static String saveView(View view, String kind) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, kind + "_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
		return file.getAbsolutePath();
	}
}
