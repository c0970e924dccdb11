/*
 * Integer view ids used to find the update SDK's notification and dialog widgets inside their
 * layouts.
 */
package com.example.umenggengxinsdk;

public final class R$id {
	/**
	 * Views of the download notification: icon, container, controller, progress bar and text,
	 * title, and cancel and continue actions.
	 */
	public static final int umeng_common_icon_view=0x7f0901ee;
	public static final int umeng_common_notification=0x7f0901f2;
	public static final int umeng_common_notification_controller=0x7f0901ef;
	public static final int umeng_common_progress_bar=0x7f0901f5;
	public static final int umeng_common_progress_text=0x7f0901f4;
	public static final int umeng_common_rich_notification_cancel=0x7f0901f1;
	public static final int umeng_common_rich_notification_continue=0x7f0901f0;
	public static final int umeng_common_title=0x7f0901f3;
	/**
	 * Views of the update dialog: content, check box, the ok, cancel, ignore and close buttons,
	 * and a Wi-Fi indicator.
	 */
	public static final int umeng_update_content=0x7f0901f8;
	public static final int umeng_update_id_cancel=0x7f0901fb;
	public static final int umeng_update_id_check=0x7f0901f9;
	public static final int umeng_update_id_close=0x7f0901f7;
	public static final int umeng_update_id_ignore=0x7f0901fc;
	public static final int umeng_update_id_ok=0x7f0901fa;
	public static final int umeng_update_wifi_indicator=0x7f0901f6;
}
