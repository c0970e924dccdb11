/*
 * On any button of the dialog it is set on, saves the owner's main view through
 * ImageUtil.saveAnalysis and shows a toast with the returned path; an exception is only printed,
 * and then no toast appears.
 */
package com.evvemex.meter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belmetro.system.ImageUtil;

final class SaveDialogListener implements DialogInterface.OnClickListener{
	
	final new_fenxixc owner;
	
	SaveDialogListener(final new_fenxixc owner) {
		this.owner = owner;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		try {
			String savedPath =ImageUtil.saveAnalysis(owner.getWindowManager(),owner.main);
			Toast.makeText(owner, "已经保存到系统相册,路径" + savedPath, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
