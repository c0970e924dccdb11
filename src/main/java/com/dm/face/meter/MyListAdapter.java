/*
 * Binds a list of maps to list_item rows: each map supplies an image under imgsrc plus title and
 * detail text, all drawn in the fz.ttf asset font. Row 3 takes imgsrc as a drawable resource id;
 * every other row treats it as a file path and shows a rounded-corner bitmap.
 */
package com.dm.face.meter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.meter.system.face_function;

import java.util.ArrayList;
import java.util.HashMap;

public class MyListAdapter extends BaseAdapter { 
	private ArrayList<HashMap<String, Object>> list; 
	private LayoutInflater mInflater; 
	Context cc;

	public MyListAdapter(ArrayList<HashMap<String, Object>>  lists, Context c) { 
		// Keeps the caller's list itself, so later edits to it show once the adapter is told to
		// refresh.
		this.list = lists; 
		cc=c;
		mInflater = LayoutInflater.from(c); 
	} 

	@Override 
	public int getCount() { 
		return list.size(); 
	} 

	@Override 
	public Object getItem(int position) { 
		// Rows are reached only through getView, which reads the list by position.
		return null; 
	} 

	@Override 
	public long getItemId(int position) { 
		return 0; 
	} 

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) { 
		HashMap<String, Object> map = list.get(position);  
		if (convertView == null) { 
			// Recycled rows are reused; only a null convertView is inflated.
			convertView = mInflater.inflate(R.layout.list_item, null); 
		} 		Typeface ttff = Typeface.createFromAsset(cc.getAssets(), "fz.ttf");
		// 图片 
		ImageView itemImage = (ImageView) convertView.findViewById(R.id.ItemImage); 
		TextView txt1=(TextView)convertView.findViewById(R.id.ItemTitle);
		txt1.setTypeface(ttff);
		TextView txt2=(TextView)convertView.findViewById(R.id.ItemDetail);
		txt2.setTypeface(ttff);
		Bitmap bm = null;
		boolean f; // 是否加载本地图片的开关
		switch (position) {
      	default:
      		bm = BitmapFactory.decodeFile((String) map.get("imgsrc"));
      		f = false;
      		itemImage.setImageBitmap(face_function.toRoundCorner(bm,5));
     		break;   
      	case 3:
      		// 第4项图片来源于Drawable，其他的来源于SD卡
      		f = false;
      		// A non-Integer imgsrc at position 3 throws ClassCastException.
      		itemImage.setImageResource((Integer) map.get("imgsrc"));
      		break;
      
		}

		txt1.setText((String) map.get("imgtitle")); 
		txt2.setText((String) map.get("imgcontent")); 

		if (f) { 
			itemImage.setImageBitmap(bm); 
			bm = null; 
		} 
		return convertView; 
	} 

}
