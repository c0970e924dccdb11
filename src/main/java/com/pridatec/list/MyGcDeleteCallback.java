/*
 * Callback for the delete request; it keeps its listener and ignores the server's response.
 */
package com.pridatec.list;

import com.evvemex.meter.image.TextCallback;

final class MyGcDeleteCallback implements TextCallback
{
	final MyGcDeleteClickListener listener;
	
	MyGcDeleteCallback(MyGcDeleteClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void onTextLoaded(String response, int code)
	{
	}
}
