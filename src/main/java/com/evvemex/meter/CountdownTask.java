/*
 * One countdown step on new_paizhao_ce: codes 3, 2 and 1 show their digit image and are
 * decremented. Code 0 drops to -1 and fires the camera button's click, and code 4 is left as it
 * is.
 */
package com.evvemex.meter;

final class CountdownTask implements Runnable {
	CountdownTask(final new_paizhao_ce _owner) {
		owner = _owner;
	}

	final new_paizhao_ce owner;

	@Override
	public final void run() {
		switch (owner.code) {
		case 1:
			owner.okNumImage.setImageResource(R.drawable.new_paizhao_num_1);
			break;
		case 2:
			owner.okNumImage.setImageResource(R.drawable.new_paizhao_num_2);
			break;
		case 3:
			owner.okNumImage.setImageResource(R.drawable.new_paizhao_num_3);
			break;
		}
		if (owner.code != 4) {
			owner.code--;
			if (owner.code < 0) {
				owner.onClick(owner.cameraButton);
			}
		}
	}
}
