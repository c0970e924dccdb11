package com.pridatec.list;

import android.view.View;

import com.example.uploadimage.R;
import com.evvemex.meter.image.ServerConfig;
import com.evvemex.meter.image.TextLoader;

final class MyGcDeleteClickListener implements View.OnClickListener
{

	final MyGcAdapter adapter;

	MyGcDeleteClickListener(MyGcAdapter adapter)
	{
		this.adapter = adapter;
	}

	// removes the item from the list right away, then asks the server to delete it
	@Override
	public final void onClick(View v)
	{
		// The plain tag must hold the comment id and the R.id.wode_shanchu tag its current index
		// in adapter.items; both are unboxed, so a missing tag throws.
		int commentID = (Integer) (v.getTag());
		int commentPosition = (Integer) (v.getTag(R.id.wode_shanchu)); 
		adapter.items.remove(commentPosition);
		adapter.notifyDataSetChanged();
		(new TextLoader(ServerConfig.selectBaseUrl+"delete/square.do?id="+commentID,
				new MyGcDeleteCallback(this),2)).start();
	}
}
