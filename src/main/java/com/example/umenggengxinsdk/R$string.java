/*
 * Integer ids by which code looks up the update SDK's text resources, covering the update dialog
 * and the download notifications.
 */
package com.example.umenggengxinsdk;

public final class R$string {
	/**
	 * UM-prefixed texts for the update flow: titles, version and size labels, network notes,
	 * button captions and install prompts.
	 */
	public static final int UMAppUpdate=0x7f060017;
	public static final int UMBreak_Network=0x7f06000f;
	public static final int UMDialog_InstallAPK=0x7f06001b;
	public static final int UMGprsCondition=0x7f060015;
	public static final int UMIgnore=0x7f060019;
	public static final int UMNewVersion=0x7f060011;
	public static final int UMNotNow=0x7f060018;
	public static final int UMTargetSize=0x7f060014;
	public static final int UMToast_IsUpdating=0x7f06001a;
	public static final int UMUpdateCheck=0x7f06001c;
	public static final int UMUpdateContent=0x7f060012;
	public static final int UMUpdateNow=0x7f060016;
	public static final int UMUpdateSize=0x7f060013;
	public static final int UMUpdateTitle=0x7f060010;
	/**
	 * Common download notification texts: cancel, continue and pause actions, start, finish,
	 * failure and patch messages, and network break alerts.
	 */
	public static final int umeng_common_action_cancel=0x7f060004;
	public static final int umeng_common_action_continue=0x7f060003;
	public static final int umeng_common_action_info_exist=0x7f060000;
	public static final int umeng_common_action_pause=0x7f060002;
	public static final int umeng_common_download_failed=0x7f06000a;
	public static final int umeng_common_download_finish=0x7f06000b;
	public static final int umeng_common_download_notification_prefix=0x7f060005;
	public static final int umeng_common_icon=0x7f06000e;
	public static final int umeng_common_info_interrupt=0x7f060001;
	public static final int umeng_common_network_break_alert=0x7f060009;
	public static final int umeng_common_patch_finish=0x7f06000c;
	public static final int umeng_common_pause_notification_prefix=0x7f060006;
	public static final int umeng_common_silent_download_finish=0x7f06000d;
	public static final int umeng_common_start_download_notification=0x7f060007;
	public static final int umeng_common_start_patch_notification=0x7f060008;
}
