/*
 * Produces a soft-glow image. It blurs the buffer with a wide sigma, brightens the blurred pixels
 * and raises their contrast, then screen-blends the unblurred source over the result. The blur
 * writes into the buffer it is given. The returned buffer is therefore that same object, with its
 * int pixels overwritten. Nothing reaches a bitmap until PixelBuffer.copyToTarget is called.
 */
package com.image.filter;

public final class PhotoFilter
{

    RecursiveBlur blur;
    FilterParams brightnessParams;


    public PhotoFilter()
    {
        brightnessParams = new FilterParams();
        blur = new RecursiveBlur();
        // Replaces the FilterParams defaults: brightness 0.1, contrast 0.1, blur sigma 10.
        brightnessParams.brightness = 0.1F;
        brightnessParams.contrast = 0.1F;
        blur.sigma = 10F;
    }

    public final PixelBuffer apply(PixelBuffer pixelbuffer)
    {
        // Taken before blurring, because blur.apply overwrites pixelbuffer. copy() rebuilds from
        // the source bitmap, so any earlier setPixel edits are not included.
        PixelBuffer original = pixelbuffer.copy();
        PixelBuffer blurred = blur.apply(pixelbuffer);
        
        int i;
        FilterParams params;
        int offset;
        float factor;
        int contrastScale;
        
        {
            params = brightnessParams;
            // With brightness 0.1 this is 25 (25.5 truncated).
            offset = (int)(255F * params.brightness);
            factor = 1.0F + params.contrast;
            // Contrast factor squared in 15-bit fixed point, plus one. Contrast 0.1 gives 1.21 ×
            // 32768 = 39649, then 39650. Zero contrast gives 32769 (0x8001), the only value that
            // skips the step below.
            contrastScale = (int)(32768F * (factor * factor)) + 1;
            
            for(int x = 0; x < blurred.getWidth(); x++)
            {
                for(int y = 0; y < blurred.getHeight(); y++)
                {
                    int red = blurred.getRed(x, y);
                    int green = blurred.getGreen(x, y);
                    int blue = blurred.getBlue(x, y);
                    if(offset != 0)
                    {
                    	
                        red += offset;
                        green += offset;
                        blue += offset;
                        int clamped;
                        
                        if(red > 255)
                           
                        	clamped = 255;
                        else
                        if(red < 0)
                            clamped = 0;
                        else
                            clamped = red;
                        red = clamped;
                        
                        if(green > 255)
                            clamped = 255;
                        else
                        if(green < 0)
                            clamped = 0;
                        else
                            clamped = green;
                        green = clamped;
                        
                        if(blue > 255)
                            clamped = 255;
                        else
                        if(blue < 0)
                            clamped = 0;
                        else
                            clamped = blue;
                        blue = clamped;
                    }
                    
                    if(contrastScale != 0x8001)
                    {
                        red -= 128;
                        green -= 128;
                        blue -= 128;
                        // The channel is centred on 128 and scaled. Example: red 200 → 72 × 39650
                        // >> 15 = 87 → 215. The shift floors negative products.
                        int scaledRed = 128 + (red * contrastScale >> 15);
                        int scaledGreen = 128 + (green * contrastScale >> 15);
                        int scaledBlue = 128 + (blue * contrastScale >> 15);
                        int clampedRed;
                        if(scaledRed > 255)
                            clampedRed = 255;
                        else
                        if(scaledRed < 0)
                            clampedRed = 0;
                        else
                        clampedRed = scaledRed;
                        red = clampedRed;
                        
                        int clampedGreen;
                        if(scaledGreen > 255)
                            clampedGreen = 255;
                        else
                        if(scaledGreen < 0)
                            clampedGreen = 0;
                        else
                            clampedGreen = scaledGreen;
                        green = clampedGreen;
                        
                        int clampedBlue;
                        if(scaledBlue > 255)
                            clampedBlue = 255;
                        else
                        if(scaledBlue < 0)
                            clampedBlue = 0;
                        else
                            clampedBlue = scaledBlue;
                        blue = clampedBlue;
                    }
                    
                    blurred.setPixel(x, y, red, green, blue);
                }
            }

        }
        // Width is read once; height is re-read for each column.
        int width = blurred.getWidth();
        
        // screen blend of the original over the adjusted blur
        for(i = 0; i < width; i++)
        {
            int height = blurred.getHeight();
            for(int y = 0; y < height; y++)
            {
                int red = original.getRed(i, y);
                int green = original.getGreen(i, y);
                int blue = original.getBlue(i, y);
                int blurredRed = blurred.getRed(i, y);
                int blurredGreen = blurred.getGreen(i, y);
                int blurredBlue = blurred.getBlue(i, y);
                
                // Screen blend, which never darkens either input. Example: original 100 over
                // blurred 200 gives 255 − 155 × 55 / 255 = 255 − 33 = 222.
                red = 255 - (255 - red) * (255 - blurredRed) / 255;
                green = 255 - (255 - green) * (255 - blurredGreen) / 255;
                blue = 255 - (255 - blue) * (255 - blurredBlue) / 255;
                blurred.setPixel(i, y, red, green, blue);
            }

        }

        return blurred;
    }
}
