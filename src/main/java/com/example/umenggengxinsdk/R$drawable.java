/*
 * Integer ids by which code looks up the update SDK's drawables. The values must match the ids in
 * the packaged resource table.
 */
package com.example.umenggengxinsdk;

public final class R$drawable {
	/**
	 * Gradient backgrounds in three colours for common notification views.
	 */
	public static final int umeng_common_gradient_green=0x7f0201d9;
	public static final int umeng_common_gradient_orange=0x7f0201da;
	public static final int umeng_common_gradient_red=0x7f0201db;
	/**
	 * Check box images for the update dialog, off and on, each plain, focused or pressed.
	 */
	public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0201dc;
	public static final int umeng_update_btn_check_off_holo_light=0x7f0201dd;
	public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0201de;
	public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0201df;
	public static final int umeng_update_btn_check_on_holo_light=0x7f0201e0;
	public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0201e1;
	/**
	 * Cancel and ok button backgrounds, each with normal, focused and tap images plus a selector
	 * drawable.
	 */
	public static final int umeng_update_button_cancel_bg_focused=0x7f0201e2;
	public static final int umeng_update_button_cancel_bg_normal=0x7f0201e3;
	public static final int umeng_update_button_cancel_bg_selector=0x7f0201e4;
	public static final int umeng_update_button_cancel_bg_tap=0x7f0201e5;
	public static final int umeng_update_button_check_selector=0x7f0201e6;
	public static final int umeng_update_button_close_bg_selector=0x7f0201e7;
	public static final int umeng_update_button_ok_bg_focused=0x7f0201e8;
	public static final int umeng_update_button_ok_bg_normal=0x7f0201e9;
	public static final int umeng_update_button_ok_bg_selector=0x7f0201ea;
	public static final int umeng_update_button_ok_bg_tap=0x7f0201eb;
	/**
	 * Close button images, dialog and title backgrounds, and the Wi-Fi disabled image.
	 */
	public static final int umeng_update_close_bg_normal=0x7f0201ec;
	public static final int umeng_update_close_bg_tap=0x7f0201ed;
	public static final int umeng_update_dialog_bg=0x7f0201ee;
	public static final int umeng_update_title_bg=0x7f0201ef;
	public static final int umeng_update_wifi_disable=0x7f0201f0;
}
