/*
 * Runs one animation frame of the new_saomiao_cexc scan screen per call. It adds loading and
 * random hex lines to loadingText, shows them in textView, draws the surface through owner.onDraw
 * and advances frameCounter. All state lives in owner fields. The loop goes on by re-posting
 * owner.drawRunnable every 50 ms until frameCounter reaches textDelay, when message 0 goes to
 * mHandler instead.
 */
package com.evvemex.meter;

import android.graphics.Canvas;

import java.util.Random;

final class AnalysisTextRunnable implements Runnable {
	final new_saomiao_cexc owner;

	AnalysisTextRunnable( new_saomiao_cexc owner ) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Frames 8 and 16 each add one loading line; frame 50 adds the ready line and plays the
		// sound once.
		if ( owner.frameCounter == 8 )
            owner.loadingText = owner.loadingText + "……载入易学算法库……\n";
        if ( owner.frameCounter == 16 )
            owner.loadingText = owner.loadingText + "……载入面部分析算法库……\n";
        if ( owner.frameCounter == 50 ) {
            owner.loadingText = owner.loadingText + "准备完毕，开始分析……\n";
            owner.mSoundPlayer.play( owner.mSoundId, 1F, 1F, 0, 0, 1F );
        }
        if ( owner.frameCounter > 50 ) {
            // From frame 60, every tenth frame prefixes a random trigram name. The index is 0–7,
            // so trigrams needs eight entries.
            if ( ( owner.frameCounter - 20 ) % 10 == 0 ) {
            	Random random = new Random();
            	owner.trigramIndex = random.nextInt( 8 );
                owner.loadingText = owner.loadingText + owner.trigrams[ owner.trigramIndex ] + ":" + new_saomiao_cexc.randomHexString() + "\n";
            } else {
                owner.loadingText = owner.loadingText + "  " + new_saomiao_cexc.randomHexString() + "\n";
            }
            owner.textView.setText( owner.loadingText );
            // From four lines on, each frame scrolls down 30 px to follow the growing text.
            if ( owner.textView.getLineCount() >= 4 ) {
                owner.scrollView.scrollBy( 0, 30 );
            }
            owner.alpaladd += 7.2F;
        }
        // An exception while drawing is ignored, so the counter still advances and the loop keeps
        // going.
        try {
            Canvas canvas = owner.surfaceHolder.lockCanvas();
            owner.onDraw( canvas );
            owner.surfaceHolder.unlockCanvasAndPost( canvas );
        } catch ( Exception ignore ) {
        }
        owner.frameCounter++;
        if ( owner.frameCounter < owner.textDelay ) {
            owner.mHandler.postDelayed( owner.drawRunnable, 50L );
        } else {
            owner.mHandler.sendEmptyMessage( 0 );
        }
	}
}
