/*
 * Holds a bitmap's pixels as one packed int per pixel. The red and blue bytes are swapped on load
 * and alpha is forced to opaque. Filters read and write channels by (x, y) through the getters and
 * setPixel. copyToTarget then writes the int array into a separate ARGB_8888 target bitmap. Rows
 * are stored one after another, so pixel (x, y) is at index y × width + x.
 */
package com.image.filter;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.IntBuffer;

public final class PixelBuffer {

	protected int[] pixels;
	
	private String format;
	
	private int height;
    private int width;

	public Bitmap source, target;

    public PixelBuffer(Bitmap bitmap) {
    
        this.source = bitmap;
        format = "jpg";
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        swapChannels();
    }

	/**
	 * Example: 0x80112233 becomes 0xFF332211.
	 */
	private void swapChannels() {
        pixels = new int[width * height];

        source.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
            
                int k = j * width + i;

                int b = (pixels[k] >> 16) & 0xff;
                int g = (pixels[k] >> 8) & 0xff;
                int r = pixels[k] & 0xff;

                pixels[k] = ((0xff << 24) | (r << 16) | (g << 8) | b);
            }
        }
    }

	public final int getRed(int x, int y) {
        return ((pixels[y * width + x] & 0x00FF0000) >>> 16);
    }

	/**
	 * Builds a fresh buffer from the source bitmap, so edits made in this buffer are not carried
	 * over.
	 */
	public final PixelBuffer copy() {
        return new PixelBuffer(source);
    }
    
	public final void setPixel(int x, int y, int r, int g, int b) {
        // 0xFF000000 (−16777216) supplies opaque alpha. Channels are not clamped, so callers must
        // pass values from 0 to 255, or they spill into neighbouring bytes.
        pixels[y * source.getWidth() + x] = -16777216 + (r << 16) + (g << 8) + b;
    }

	public final int getGreen(int x, int y) {
        return ((pixels[y * width + x] & 0x0000FF00) >>> 8);
    }

    /**
     * target only reflects setPixel changes after this call.
     */
    public final void copyToTarget() {
        IntBuffer buffer = IntBuffer.wrap(pixels);
        target.copyPixelsFromBuffer(buffer);
        ((Buffer) buffer).clear();
    }

    public final int getWidth() {
        return width;
    }

    public final int getBlue(int x, int y) {
        return pixels[y * width + x] & 0x000000FF;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public final int getHeight() {
        return height;
    }
}
