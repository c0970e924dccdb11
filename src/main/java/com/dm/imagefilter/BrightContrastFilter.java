/*
 * Adjusts each pixel's brightness and then its contrast, writing the results back into the given
 * image and returning that same image.
 */
package com.dm.imagefilter;

public class BrightContrastFilter implements IImageFilter {
    /**
     * Gets/sets the brightness factor
     */
    public float BrightnessFactor = .25f;

    /**
     * Gets/sets the contrast factor
     */
    public float ContrastFactor = 0;

    public Image process(Image imageIn) {
        // Shift that turns the fixed-point product back into an integer level.
        int fixedPointFactor = 15;

        // contrast multiplier in fixed point, where 32768 = 2^15 stands for 1.0
        int f = (int) ((1 + ContrastFactor) * (1 + ContrastFactor) * 32768) + 1;
        // The default 0.25 adds 63 to each channel, since 63.75 is truncated.
        int b = (int) (BrightnessFactor * 255);
        int r, g, blue, r2, g2, blue2;

        for (int x = 0; x < imageIn.getWidth(); x++) {
            for (int y = 0; y < imageIn.getHeight(); y++) {
                r = imageIn.getRComponent(x, y);
                g = imageIn.getGComponent(x, y);
                blue = imageIn.getBComponent(x, y);

                // brightness: shift and clamp to 0 - 255
                if (b != 0) {
                    r2 = r + b;
                    g2 = g + b;
                    blue2 = blue + b;

                    r = ((r2 > 255) ? 255 : (r2 < 0) ? 0 : r2);
                    g = ((g2 > 255) ? 255 : (g2 < 0) ? 0 : g2);
                    blue = ((blue2 > 255) ? 255 : (blue2 < 0) ? 0 : blue2);
                }

                // contrast: scale around 128
                if (f != 32769) {
                    r2 = r - 128;
                    g2 = g - 128;
                    blue2 = blue - 128;

                    // Example with f 73729: red 200 becomes 72, times f shifted right by 15 gives
                    // 162, plus 128 gives 290, clamped to 255. The product stays within int while
                    // (1 + ContrastFactor) squared is below 512.
                    r2 = (r2 * f) >> fixedPointFactor;
                    g2 = (g2 * f) >> fixedPointFactor;
                    blue2 = (blue2 * f) >> fixedPointFactor;

                    r2 += 128;
                    g2 += 128;
                    blue2 += 128;

                    // between 0 - 255
                    r = ((r2 > 255) ? 255 : (r2 < 0) ? 0 : r2);
                    g = ((g2 > 255) ? 255 : (g2 < 0) ? 0 : g2);
                    blue = ((blue2 > 255) ? 255 : (blue2 < 0) ? 0 : blue2);
                }

                imageIn.setPixelColor(x, y, r, g, blue);
            }
        }

        return imageIn;
    }

}
