/*
 * Handles the confirm button of the birthday dialog that BirthdayDialogRunnable builds. It plays
 * the expert sound and reads the year, month and day wheels into the activity's fields. It then
 * starts a FortuneThread with the joined date and hides the dialog.
 */
package com.evvemex.meter;

import android.view.View;

import com.belmetro.system.FortuneThread;

final class BirthdayConfirmListener implements View.OnClickListener {
	final BirthdayDialogRunnable dialogRunnable;
	
	BirthdayConfirmListener(BirthdayDialogRunnable birthdayDialogRunnable) {
		dialogRunnable = birthdayDialogRunnable;
	}

	@Override
	public final void onClick(View v) {
		dialogRunnable.activity.expertSoundPool.play(dialogRunnable.activity.expertSoundId, 1.0F, 1.0F, 0, 0,1.0F);
		// Each wheel's value is the adapter item at the wheel's current index.
		dialogRunnable.activity.year = (dialogRunnable.activity.getWheel(R.id.new_fenxi_shengri_nian)
				.getAdapter().getItem(
						dialogRunnable.activity.getWheel(R.id.new_fenxi_shengri_nian)
								.getCurrentItem()));
		dialogRunnable.activity.month = (dialogRunnable.activity.getWheel(R.id.new_fenxi_shengri_yue)
				.getAdapter()
				.getItem(dialogRunnable.activity.getWheel(R.id.new_fenxi_shengri_yue)
						.getCurrentItem()));
		// Pads one-digit parts so that they always take two characters. For example, items "1990",
		// "3" and "7" become "19900307".
		if (dialogRunnable.activity.month.length() == 1)
			dialogRunnable.activity.month = ("0" + dialogRunnable.activity.month);
		dialogRunnable.activity.day = (dialogRunnable.activity.getWheel(R.id.new_fenxi_shengri_ri)
				.getAdapter().getItem(
						dialogRunnable.activity.getWheel(R.id.new_fenxi_shengri_ri)
								.getCurrentItem()));
		if (dialogRunnable.activity.day.length() == 1)
			dialogRunnable.activity.day = ("0" + dialogRunnable.activity.day);
		dialogRunnable.activity.selectedDate = (dialogRunnable.activity.year + dialogRunnable.activity.month + dialogRunnable.activity.day);
		new FortuneThread(dialogRunnable.activity,
				dialogRunnable.activity.selectedDate).start();
		// hide keeps the Dialog object, so activity.dialog still refers to it afterwards.
		dialogRunnable.activity.dialog.hide();
	}
}
