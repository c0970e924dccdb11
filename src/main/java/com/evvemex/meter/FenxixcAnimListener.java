/*
 * Counts every animation end reported to it in the owner's counter field; on the fourth end it
 * hides owner.infoTextView and resets counter to zero, otherwise it restarts owner.fadein on that
 * view.
 */
package com.evvemex.meter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class FenxixcAnimListener implements AnimationListener{
	
	final new_fenxixc owner;
	
	FenxixcAnimListener(final new_fenxixc owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.counter++;
		if(owner.counter == 4) {
			owner.infoTextView.setVisibility(View.GONE);
			owner.counter = 0;
		} else {
			owner.infoTextView.startAnimation(owner.fadein);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

}
