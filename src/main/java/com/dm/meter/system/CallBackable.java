/*
 * Single-method listener that receives a string result through callback.
 */
package com.dm.meter.system;

public interface CallBackable {
    void callback(String s);
}
