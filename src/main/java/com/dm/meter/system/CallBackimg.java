/*
 * Single-method listener that receives a string through callbackimg.
 */
package com.dm.meter.system;

public interface CallBackimg {
    void callbackimg(String s);
}
