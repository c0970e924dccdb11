/*
 * Dialog button handler for new_zhengshu. It passes the window manager and certificateLayout to
 * ImageUtil.saveCertificate and toasts the path string it returns. On an exception, the stack
 * trace is printed and no toast appears.
 */
package com.evvemex.meter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belmetro.system.ImageUtil;

final class SaveImageClickListener implements DialogInterface.OnClickListener {
	final new_zhengshu activity;
	
	SaveImageClickListener(new_zhengshu new_zhengshu) {
		activity = new_zhengshu;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
		try{
			String s = ImageUtil.saveCertificate(activity.getWindowManager(), activity.certificateLayout);
			Toast.makeText(activity, "已经保存到系统相册,路径"+s, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
