/*
 * Produces a soft glow by blurring the image, brightening and adding contrast to the blur, then
 * screen-blending it with the pre-filter pixels.
 */
package com.dm.imagefilter;

public class SoftGlowFilter implements IImageFilter 
{
    BrightContrastFilter contrastFx = new BrightContrastFilter();
    GaussianBlurFilter gaussianBlurFx = new GaussianBlurFilter();
    
    public SoftGlowFilter(int nSigma, float nBrightness, float nContrast) 
    {
        contrastFx.BrightnessFactor = nBrightness;
        contrastFx.ContrastFactor = nContrast;

        gaussianBlurFx.Sigma = nSigma;
    }

    public Image process(Image imageIn) 
    {
    	int old_r, old_g, old_b;
        // Copy taken first so the blend still has the pre-filter pixels.
        Image t1 = imageIn.clone();
        
        Image t2 = gaussianBlurFx.process(imageIn);

        Image t3 = contrastFx.process(t2);

        for (int x = 0; x < t3.getWidth(); x++) {
            for (int y = 0; y < t3.getHeight(); y++) {
                // screen blend: f = 255 - ((255 - a1)*(255 - a2)/255)
                old_r = t1.getRComponent(x, y);
                old_g = t1.getGComponent(x, y);
                old_b = t1.getBComponent(x, y);
                
                // Example: original 100 and glow 200 give 255 - 155*55/255 = 222; the result is
                // never darker than either input.
                final int r = 255 - (((255 - old_r) * (255 - t3.getRComponent(x, y))) / 255);
                final int g = 255 - (((255 - old_g) * (255 - t3.getGComponent(x, y))) / 255);
                final int b = 255 - (((255 - old_b) * (255 - t3.getBComponent(x, y))) / 255);

                t3.setPixelColor(x, y, r, g, b);
            }
        }

        // The returned image is the one the contrast step produced.
        return t3;
    }
}
