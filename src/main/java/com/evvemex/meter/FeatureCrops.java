package com.evvemex.meter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cuts the eyes, the mouth and the nose out of the saved photo around the landmark reply's points
 * (zuoYan/youYan, zui, biziLunkuo; pixels of that photo) and saves them next to it as yan.jpg,
 * zui.jpg and bizi.jpg, the pictures of new_fenxixc's cards.
 */
final class FeatureCrops {

	static void save(String landmarkJson, String photoPath) {
		try {
			JSONObject json = new JSONObject(landmarkJson);
			Bitmap photo = BitmapFactory.decodeFile(photoPath);
			String dir = new File(photoPath).getParent();
			cut(photo, dir + "/yan.jpg", json.getJSONArray("zuoYan"), json.getJSONArray("youYan"));
			cut(photo, dir + "/zui.jpg", json.getJSONArray("zui"));
			cut(photo, dir + "/bizi.jpg", json.getJSONArray("biziLunkuo"));
			photo.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The box round the points, widened by a third of its size (at least 10 px), within the photo. */
	private static void cut(Bitmap photo, String file, JSONArray... groups) throws Exception {
		Rect box = null;
		for (JSONArray group : groups) {
			for (int i = 0; i < group.length(); i++) {
				int x = group.getJSONObject(i).getInt("x"), y = group.getJSONObject(i).getInt("y");
				if (box == null) {
					box = new Rect(x, y, x, y);
				} else {
					box.union(x, y);
				}
			}
		}
		box.inset(-Math.max(10, box.width() / 3), -Math.max(10, box.height() / 3));
		if (!box.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
			return;
		}
		Bitmap part = Bitmap.createBitmap(photo, box.left, box.top, box.width(), box.height());
		FileOutputStream out = new FileOutputStream(file);
		part.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		part.recycle();
	}
}
