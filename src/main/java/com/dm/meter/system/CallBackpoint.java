/*
 * Single-method listener that receives a string through getpoint.
 */
package com.dm.meter.system;

public interface CallBackpoint {
    void getpoint(String s);
    
}
