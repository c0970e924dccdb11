package com.evvemex.meter;

import android.graphics.Canvas;

import java.util.Random;

/**
 * Gauge frame drawn every 40 ms. After frameCount passes stopFrame, dialog 0 is shown.
 */
final class ResultAnimationRunnable implements Runnable {
	final new_saomiao_pingxc owner;

	ResultAnimationRunnable( new_saomiao_pingxc owner ) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if ( owner.frameCount == 50 ) {
				owner.scoreText.setText( "开始分析" );
				owner.soundPool.play( owner.soundId, 1F, 1F, 0, 0, 1F );
			}
			if ( owner.frameCount > 50 ) {
				// At the last frame, a score is picked for the level. Example: level 3 gives
				// 15–19, which becomes 3.0–3.8 after ×0.2. Levels 8–9 give 8.0–9.8, and other
				// levels give 10.0.
				if ( owner.frameCount == owner.stopFrame ) {
					int finalScore;
					switch ( owner.level ) {
					case 0:
						finalScore = 0;
						break;
					case 1:
						Random random0 = new Random();
						finalScore = random0.nextInt( 10 );
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						Random random = new Random();
						finalScore = random.nextInt( 5 ) + owner.level * 5;
						break;
					case 8:
					case 9:
						Random random2 = new Random();
						finalScore = random2.nextInt( 10 ) + 40;
						break;
					default:
						finalScore = 50;
						break;
					}
					owner.score = finalScore * 0.2F;
					// The needle starts at -60° for a score of 0 and grows by angleStep per point.
					owner.needleAngle = (float) finalScore * owner.angleStep + -60F;
				}
				// The band for the level is set only if stopFrame is at least 150, since frame 150
				// is never reached otherwise.
				if ( owner.frameCount == 150 ) {
					switch ( owner.level ) {
					case 0:
					case 1:
					case 2:
						owner.minAngle =  -60F;
						owner.maxAngle =  -24F;
						break;
					case 3:
					case 4:
						owner.minAngle =  -24F;
						owner.maxAngle = 0.0F;
						break;
					case 5:
					case 6:
					case 7:
						owner.minAngle = 0.0F;
						owner.maxAngle = 36F;
						break;
					default:
						owner.minAngle = 36F;
						owner.maxAngle = 60F;
						break;
					}
				}
				owner.scoreText.setText( owner.oneDecimalFormat.format( owner.score ) );
			}
			// Without a surface (not created yet, or gone) lockCanvas gives null: the frame is not
			// drawn and the swing goes on.
			Canvas canvas = owner.surfaceHolder.lockCanvas();
			if ( canvas != null ) {
				try {
					owner.drawDial( canvas );
				} finally {
					owner.surfaceHolder.unlockCanvasAndPost( canvas );
				}
			}
			Canvas canvas2 = owner.surfaceHolder2.lockCanvas();
			if ( canvas2 != null ) {
				try {
					owner.drawNeedle( canvas2 );
				} finally {
					owner.surfaceHolder2.unlockCanvasAndPost( canvas2 );
				}
			}
			owner.frameCount++;
			if ( owner.frameCount <= owner.stopFrame ) {
				owner.handler.postDelayed( owner.animationRunnable, 40L );
			} else {
				owner.showDialog( 0 );
			}
		} catch ( Exception ignore ) {
		}
	}
}
