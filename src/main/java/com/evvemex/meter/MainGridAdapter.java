/*
 * Grid adapter for the main screen, with one cell per entry of the owner's styleIcons array, each
 * an image button drawn with that drawable. New cells are inflated with a GridItemHolder tag and
 * recycled cells reuse it. Every button shares one click listener that reads the cell position
 * from the button's tag. Cell 5 also hands its label to the owner as the count display.
 */
package com.evvemex.meter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

final class MainGridAdapter extends BaseAdapter {
	MainGridAdapter(final new_main_new _owner) {
		clickListener = new MainGridClickListener(this);
		owner = _owner;
	}

	@Override
	public final int getCount() {
		return owner.styleIcons.length;
	}

	@Override
	public final Object getItem(final int i) {
		// Item and id are both the position, because no data object backs a cell.
		return i;
	}

	@Override
	public final long getItemId(final int i) {
		return i;
	}

	@Override
	public final View getView(final int i, View view, final ViewGroup vg) {
		final GridItemHolder itemHolder;

		if (view == null) {
			view = owner.getLayoutInflater().inflate(
					R.layout.new_main_list_item, vg, false);

			itemHolder = new GridItemHolder(this);
			itemHolder.label = (TextView) view
					.findViewById(R.id.new_main_txt_num);
			itemHolder.button = (ImageButton) view
					.findViewById(R.id.new_main_btn);

			view.setTag(itemHolder);
		} else {
			itemHolder = (GridItemHolder) view.getTag();
		}

		if (i == 5) {
			owner.countTextView = itemHolder.label;
		}
		itemHolder.button.setBackgroundResource(owner.styleIcons[i]);
		// This Integer tag is the value MainGridClickListener switches on.
		itemHolder.button.setTag(i);
		itemHolder.button.setOnClickListener(clickListener);
		// Runs after countTextView is set, so the refresh writes into the label now shown.
		if (i == 5) {
			owner.refreshCount();
		}
		return view;
	}

	View.OnClickListener clickListener;
	final new_main_new owner;
}
