/*
 * Binds a list of HashMap rows to list_item views. Each row supplies "imgsrc", "imgtitle" and
 * "imgcontent", and both text views get the fz.ttf asset font. Position 3 reads imgsrc as a
 * drawable resource id; every other position reads it as an image file path, which is decoded and
 * given rounded corners.
 */
package com.evvemex.meter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetro.system.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImageListAdapter extends BaseAdapter
{
    private ArrayList items;
    private LayoutInflater inflater;
	Context context;
    public ImageListAdapter(ArrayList listdata, Context cont)
    {
        // The given list is held, not copied, so later edits to it change what the adapter shows.
        items = listdata;
        context=cont;
        inflater = LayoutInflater.from(cont);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }
    
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        HashMap hashmap = (HashMap)items.get(i);
        // A recycled view is reused; otherwise a new one is inflated with no parent.
        if(view == null)
            view = inflater.inflate(R.layout.list_item, null);
		// The font is loaded from assets again on every call, including for recycled views.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fz.ttf"); 	
		ImageView imageview = (ImageView)view.findViewById(R.id.ItemImage);
		TextView text=(TextView)view.findViewById(R.id.ItemTitle);
		text.setTypeface(font);		
		text=(TextView)view.findViewById(R.id.ItemDetail);
		text.setTypeface(font);		
        // The Integer cast fails if row 3 holds a path, and the String cast fails if any other row
        // holds an id.
        switch(i)
        {
        case 3:
            imageview.setImageResource(((Integer)hashmap.get("imgsrc")).intValue());
        	break;
        default:
            imageview.setImageBitmap(ImageUtil.roundCorners(BitmapFactory.decodeFile((String)hashmap.get("imgsrc")), 5));
        	break;
        }
        ((TextView)view.findViewById(R.id.ItemTitle)).setText((String)hashmap.get("imgtitle"));
        ((TextView)view.findViewById(R.id.ItemDetail)).setText((String)hashmap.get("imgcontent"));
        return view;
    }

    /**
     * Always null, and getItemId always 0, so callers must read rows from their own list.
     */
    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }
}
