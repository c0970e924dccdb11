/*
 * Callback contract: execute takes an init_body; two methods take strings.
 */
package com.dm.face.meter;

import com.dm.meter.system.init_body;

public interface CallBack {
	public void execute(init_body ibody);
    public void callback(String s);
    public void getyc(String s);
    
}
