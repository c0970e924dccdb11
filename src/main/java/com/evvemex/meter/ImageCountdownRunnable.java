/*
 * Steps the new_paizhao_ping photo countdown once per run, showing the digit image for counts 1 to
 * 3.
 */
package com.evvemex.meter;

final class ImageCountdownRunnable implements Runnable {
	final new_paizhao_ping owner;

	ImageCountdownRunnable( new_paizhao_ping owner ) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch ( owner.attemptCount ) {
			case 1:
				owner.countdownImage.setImageResource( R.drawable.new_paizhao_num_1 );
				break;
			case 2:
				owner.countdownImage.setImageResource( R.drawable.new_paizhao_num_2 );
				break;
			case 3:
				owner.countdownImage.setImageResource( R.drawable.new_paizhao_num_3 );
				break;
		}
		// Counts of 4 or more stay put. A run at 0 drops the count to -1 and presses cameraButton
		// via owner.onClick.
		if ( owner.attemptCount < 4 ) {
			owner.attemptCount--;
			if ( owner.attemptCount < 0 )
				owner.onClick( owner.cameraButton );
		}
	}
}
