/*
 * Integer codes for a crop request and two platform-version branches.
 */
package com.dm.meter.system;

public class AppConstant {
    public static final int INTENT_CROP = 2; // 裁剪
    public static final int KITKAT_ABOVE = 1; // 4.4以上
    public static final int KITKAT_LESS = 0; // 4.4以下
}
