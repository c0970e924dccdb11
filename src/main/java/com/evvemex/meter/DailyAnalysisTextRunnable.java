/*
 * Runs one animation frame of the new_saomiao_meiri scan screen per call. It grows scanText with
 * loading and random hex lines, draws the surface via owner.drawFrame and increments frameCount.
 * It re-posts owner.scanRunnable every 50 ms until frameCount reaches scanProgress, then sends
 * message 0 to owner.handler.
 */
package com.evvemex.meter;

import android.graphics.Canvas;

import java.util.Random;

final class DailyAnalysisTextRunnable implements Runnable {
	final new_saomiao_meiri owner;

	DailyAnalysisTextRunnable( new_saomiao_meiri owner ) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if ( owner.frameCount == 8 )
			owner.scanText = owner.scanText + "……载入易学算法库……\n";
        if ( owner.frameCount == 16 )
        	owner.scanText = owner.scanText + "……载入面部分析算法库……\n";
        if ( owner.frameCount == 50 ) {
        	owner.scanText = owner.scanText + "准备完毕，开始分析……\n";
            owner.soundPool.play( owner.soundId, 1F, 1F, 0, 0, 1F );
        }
        if ( owner.frameCount > 50 ) {
            // Frames 60, 70, 80 and so on start their line with one of eight random trigram names,
            // so trigrams needs eight entries.
            if ( ( owner.frameCount - 20 ) % 10 == 0 ) {
            	Random random = new Random();
            	owner.trigramIndex = random.nextInt( 8 );
            	owner.scanText = owner.scanText + owner.trigrams[ owner.trigramIndex ] + ":" + new_saomiao_meiri.randomHexCodes() + "\n";
            } else {
            	owner.scanText = owner.scanText + "  " + new_saomiao_meiri.randomHexCodes() + "\n";
            }
            owner.textView.setText( owner.scanText );
            if ( owner.textView.getLineCount() >= 4 ) {
            	owner.textScroll.scrollBy( 0, 30 );
            }
            // angle grows 7.2 per frame, so 50 frames make one 360° turn.
            owner.angle += 7.2F;
        }
        try {
            Canvas canvas = owner.surfaceHolder.lockCanvas();
            owner.drawFrame( canvas );
            owner.surfaceHolder.unlockCanvasAndPost( canvas );
        } catch ( Exception ignore ) {
        }
        owner.frameCount++;
        if ( owner.frameCount < owner.scanProgress ) {
        	owner.handler.postDelayed( owner.scanRunnable, 50 );
        } else {
        	owner.handler.sendEmptyMessage( 0 );
        }
	}
}
