/*
 * Ids of the download notification layout and the update dialog layout.
 */
package com.example.umenggengxinsdk;

public final class R$layout {
	public static final int umeng_common_download_notification=0x7f03005d;
	public static final int umeng_update_dialog=0x7f03005e;
}
