/*
 * Resource id constant for the launcher icon drawable under this package.
 */
package com.example.androidv4;

public final class R$drawable {
	public static final int ic_launcher=0x7f020085;
}
