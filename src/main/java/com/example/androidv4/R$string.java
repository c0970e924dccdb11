/*
 * Resource id constant for the app name string under this package.
 */
package com.example.androidv4;

public final class R$string {
	public static final int app_name=0x7f06005c;
}
