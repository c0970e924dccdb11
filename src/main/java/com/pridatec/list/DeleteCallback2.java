package com.pridatec.list;

import com.evvemex.meter.image.TextCallback;

final class DeleteCallback2 implements TextCallback
{
	final DeleteClickListener2 listener;
	
	DeleteCallback2(DeleteClickListener2 paramDeleteClickListener)
	{
		listener = paramDeleteClickListener;
	}
	
	/**
	 * Response and code are ignored, so a failed delete is never shown or undone.
	 */
	@Override
	public final void onTextLoaded(String response, int code)
	{
	}
}
