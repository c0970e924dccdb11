/*
 * Routes taps on main grid cells by the position tag set in MainGridAdapter. Cells 0 to 4 first
 * play a sound, with cell 4 using its own pool. Cell 2 opens its screen at most once per day key,
 * cell 3 clears both stored photo paths first, and cell 5 clears the owner's count. Tags outside 0
 * to 5 do nothing.
 */
package com.evvemex.meter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.activity.Guangchang;
import com.calviza.love.Splashxiehou;
import com.belmetro.system.AppStore;

import java.util.Calendar;

final class MainGridClickListener implements View.OnClickListener {

	final MainGridAdapter adapter;

	MainGridClickListener(final MainGridAdapter _adapter) {
		this.adapter = _adapter;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent;
		// Relies on every clicked view carrying an Integer tag, which the adapter sets on each
		// button.
		switch ((Integer) v.getTag()) {
		case 0:
			adapter.owner.sp.play(adapter.owner.sp_normal, 1.0F,
					1.0F, 0, 0, 1.0F);
			intent = (new Intent(adapter.owner, new_paizhao_ce.class));
			adapter.owner.startActivity(intent);
			break;

		case 1:
			adapter.owner.sp.play(adapter.owner.sp_normal, 1.0F,
					1.0F, 0, 0, 1.0F);
			intent = (new Intent(adapter.owner, new_paizhao_ping.class));
			adapter.owner.startActivity(intent);
			break;

		case 2:
			adapter.owner.sp.play(adapter.owner.sp_normal, 1.0F,
					1.0F, 0, 0, 1.0F);
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DATE);
			// The day key is the year, the zero-based month and the day of month joined with no
			// separators.
			String currentDate = new StringBuilder(String.valueOf(year))
					.append(month).append(day).toString();

			// This listener only reads the stored key, falling back to "0" when none is saved. A
			// match shows a toast and opens no screen.
			String lastestTime = adapter.owner.preferences.getString("meiriyixiang",
					"0");
			if (lastestTime.equals(currentDate)) {
				Toast.makeText(adapter.owner, "亲，每日只能测一次，明天再来吧。", Toast.LENGTH_LONG).show();
			} else {
				intent = (new Intent(adapter.owner, new_paizhao_meiri.class));
				adapter.owner.startActivity(intent);
			}
			break;

		case 3:
			adapter.owner.sp.play(adapter.owner.sp_normal, 1.0F,
					1.0F, 0, 0, 1.0F);
			// Both shared paths are emptied so the next screen starts without photos from an
			// earlier run.
			AppStore.firstPhotoPath = "";
			AppStore.secondPhotoPath = "";
			intent = (new Intent(adapter.owner, new_paizhao_fuqi.class));
			adapter.owner.startActivity(intent);
			break;

		case 4:
			adapter.owner.spExpert.play(adapter.owner.sp_expert,
					1.0F, 1.0F, 0, 0, 1.0F);
			intent = new Intent(adapter.owner, Guangchang.class);
			intent.putExtra("productName", "面相分析");
			adapter.owner.startActivity(intent);

			break;

		case 5:
			intent = new Intent(adapter.owner, Splashxiehou.class);
			// fromNotify is added only while count is still positive, so the check must stay
			// before count is zeroed. refreshCount then shows the cleared value.
			if (adapter.owner.count > 0) {
				intent.putExtra("fromNotify", true);
			}
			adapter.owner.count = 0;
			adapter.owner.refreshCount();
			adapter.owner.startActivity(intent);

			break;
		}
	}
}
