package com.evvemex.meter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per category. Rows carry no item data, so getItem returns null and getItemId returns 0.
 */
final class FortuneItemAdapter extends BaseAdapter {
	final new_fenxi_meiri activity;
	
	FortuneItemAdapter(new_fenxi_meiri new_fenxi_meiri) {
		activity = new_fenxi_meiri;
	}

	public final int getCount() {
		// parts needs at least fenxiNum.length + 1 entries: with 4 categories, the rows read
		// parts[1] to parts[4].
		return activity.fenxiNum.length;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag, so inflation and view lookups happen
		// once per row view.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.new_fenxi_meiri_list_item, parent,
							false);
			holder = new ViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.new_fenxi_meiri_list_lei);
			holder.content = (TextView) convertView.findViewById(R.id.new_fenxi_meiri_list_neirong);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(activity.fenxiNum[position] + "：");
		// parts[0] is not shown; each row takes the entry after its index
		holder.content.setText(activity.parts[position + 1]);
		return convertView;
	}
}
