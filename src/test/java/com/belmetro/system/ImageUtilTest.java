package com.belmetro.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** applyFilter: the soft glow (blur, brighten, screen over the picture). */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

	static int lum(int c) {
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	@Test
	public void applyFilterGlowsAroundBrightParts() {
		// black, with a white square in the middle
		Bitmap in = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		in.eraseColor(Color.BLACK);
		for (int x = 20; x < 40; x++)
			for (int y = 20; y < 40; y++)
				in.setPixel(x, y, Color.WHITE);
		Bitmap out = ImageUtil.applyFilter(in);
		long sumIn = 0, sumOut = 0;
		// the screen blend is never darker than the picture
		for (int x = 0; x < 59; x++)
			for (int y = 0; y < 59; y++) {
				sumIn += lum(in.getPixel(x, y));
				sumOut += lum(out.getPixel(x, y));
				assertTrue(x + "," + y, lum(out.getPixel(x, y)) >= lum(in.getPixel(x, y)));
			}
		assertTrue(sumOut > sumIn);
		assertEquals(Color.WHITE, out.getPixel(30, 30));
		// the black next to the square glows, more than the black far from it
		assertTrue(lum(out.getPixel(18, 30)) > lum(out.getPixel(2, 2)) + 100);
		// a purple stays purple, each channel on its own: 200 brightens and stretches to 245, 0 to
		// 3, and screened over the picture they give 253 and 3
		Bitmap purple = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		purple.eraseColor(Color.rgb(200, 0, 200));
		assertEquals(Color.rgb(253, 3, 253), ImageUtil.applyFilter(purple).getPixel(10, 10));
	}
}
