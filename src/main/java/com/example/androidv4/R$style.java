/*
 * Resource id constants for the base theme and app theme styles.
 */
package com.example.androidv4;

public final class R$style {
	public static final int AppBaseTheme=0x7f070000;
	public static final int AppTheme=0x7f070001;
}
