/*
 * Approximates a Gaussian blur of strength sigma with a third-order recursive filter. apply first
 * copies the image into a float buffer with a three-pixel border of clamped edge pixels, scaling
 * channels to 0..1. It filters every row forward and backward, transposes so columns become rows,
 * filters again, and transposes back. It then writes the unpadded interior, scaled back to 0..255,
 * into the same PixelBuffer it was given. The cost per pixel does not grow with sigma.
 */
package com.image.filter;

public final class RecursiveBlur {

    /**
     * Width of the padding border. apply's literal −3 and 3 offsets equal this value.
     */
    protected static int radius = 3;
    public float sigma;

    public RecursiveBlur() {
        this.sigma = 0.75F;
    }
    
    /**
     * r holds rc rows of n RGB triples. The forward pass starts at the fourth pixel (index 9) and
     * mixes in the three pixels before it. The backward pass starts at pixel n − 4 and uses the
     * three after it. The first and last three pixels of each row are only seeds, which is why the
     * image is padded by three.
     */
    private static void applyRecurrence(float r[], int n, int rc, float q, float q2, float q3, float q4, float b1) {
        float b = 1.0F / q;
        int n3 = 3 * n;
        int i = 0;
        while(i < rc) { 
        	int c = i * n3;
        	for(int p = c + 9, y = c + n3; p < y; p += 3) {
        		
        		r[p] = 
        		(b1 * r[p]) + ((q2 * r[p - 3] + q3 * r[p - 6] + q4 * r[p - 9]) * b);
        		
        		r[p + 1] =
        		(b1 * r[(p + 1)]) + ((q2 * r[(p + 1) - 3] + q3 * r[(p + 1) - 6] + q4 * r[(p + 1) - 9]) * b);
        		
        		r[p + 2] = 
        		(b1 * r[(p + 2)]) + ((q2 * r[(p + 2) - 3] + q3 * r[(p + 2) - 6] + q4 * r[(p + 2) - 9]) * b);
                }
        	
        	for(int p = ((c + n3) - 9) - 3, y = c; p >= y; p -= 3) {
        		
        		r[p] = 
        		(b1 * r[p]) + ((q2 * r[p + 3] + q3 * r[p + 6] + q4 * r[p + 9]) * b);
        		
                r[p + 1] = 
                (b1 * r[p + 1]) + ((q2 * r[(p + 1) + 3] + q3 * r[(p + 1) + 6] + q4 * r[(p + 1) + 9]) * b);
                
                r[p + 2] = 
                (b1 * r[(p + 2)]) + ((q2 * r[(p + 2) + 3] + q3 * r[(p + 2) + 6] + q4 * r[(p + 2) + 9]) * b);
                
                }
            i++;
            }

        	}
    
    /**
     * Moves pixel (i, j) of a width × height triple array to (j, i) of a height × width one, so a
     * second row pass filters the columns.
     */
    private static void transpose(float[] src, float[] dest, int width, int height) {
    	
        for(int j = 0; j < height; j++) {
            for(int i = 0; i < width; i++) {
            	
                int k = i * height * 3 + j * 3;
                int l = j * width * 3 + i * 3;
                dest[k] = src[l];
                dest[k + 1] = src[l + 1];
                dest[k + 2] = src[l + 2];
            	}
        	}
    	}

    public final PixelBuffer apply(PixelBuffer buffer) {
 
         int width = buffer.getWidth();
         int height = buffer.getHeight();
         
         int newHeight = height + radius * 2;
         int newWidth = width + radius * 2;
         
         float[] pixelColors = new float[3 * newWidth * newHeight];
         
         int pixelIndex = 0;
         
         // copies the image into a border-padded float buffer, edges clamped
         for(int j = -3, pixelRow = 0;  pixelRow < newHeight; pixelRow++, j++) {
        	 
        	 int y;

        	 if(j < 0)
        		 y = 0;
     		 else if(j >= height)
     			 y = height - 1;
     		 else
     			 y = j;
        	 
             for(int column = 0, pixel = 0 - radius, position; column < newWidth; column++, pixel++)
             {
                 if(pixel < 0)
             			
            		position = 0;
            	 
         		 else if(pixel >= width)
         			
         			position = width - 1;
                 
         		 else
         			
                 position = pixel;

                 // 0.003921569 is 1/255, mapping 0..255 to 0..1.
                 pixelColors[pixelIndex] = 0.003921569F * 
                		 				   (float) buffer.getRed(position, y);
                 
                 pixelColors[pixelIndex + 1] = 0.003921569F * 
                		 				   (float) buffer.getGreen(position, y);
                 
                 pixelColors[pixelIndex + 2] = 0.003921569F * 
                		 				   (float) buffer.getBlue(position, y);
                 
                 pixelIndex += 3;
             }
         }

         float[] pixelData = new float[pixelColors.length];   
         
         System.arraycopy(pixelColors, 0, pixelData, 0, pixelColors.length);

         int width2 = radius * 2 + width;
         int height2 = radius * 2 + height;
         
         float sigma = this.sigma;
         float sigma2 = sigma * sigma;
         float sigma3 = sigma2 * sigma;
         
         // Filter coefficients derived from sigma.
         float q = 1.57825F + 2.44413F * sigma + 1.4281F * sigma2 + 0.422205F * sigma3;
         float q2 = sigma * 2.44413F + 2.85619F * sigma2 + 1.26661F * sigma3;
         float q3 = -(sigma2 * 1.4281F + 1.26661F * sigma3);
         float q4 = sigma3 * 0.422205F;
         // b1 plus (q2 + q3 + q4) / q equals 1, so a flat area keeps its value through the filter.
         float b1 = 1.0F - (q2 + q3 + q4) / q;
         
         applyRecurrence(pixelData, width2, height2, q, q2, q3, q4, b1);
         
         float[] transposedPixelData = new float[pixelData.length];
         
         transpose(pixelData, transposedPixelData, width2, height2);
         applyRecurrence(transposedPixelData, height2, width2, q, q2, q3, q4, b1);
         transpose(transposedPixelData, pixelData, height2, width2);
         
         int newWidth2 = width + radius * 2;
         
         for(int numRows = 0; numRows < height; numRows++) {
             
        	 // Image pixel (posData, numRows) sits at padded position (posData + 3, numRows + 3).
        	 int rowIndex = 3 + (numRows + 3) * newWidth2;
             
        	 for(int posData = 0; posData < width; posData++) {
                 int dataIndex = 3 * (rowIndex + posData);
                 buffer.
                 setPixel(
                		  posData, numRows, 
                		  (int)(255F * pixelData[dataIndex]), 
                		  (int)(255F * pixelData[dataIndex + 1]), 
                		  (int)(255F * pixelData[dataIndex + 2])
                		  );
             }

         }

         return buffer;
         }
    }
