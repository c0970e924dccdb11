/*
 * Lists the user's comments for one product as CommentItem rows, each with a month-day label, a
 * reply link naming the other user and a delete link. A single reply listener and a single delete
 * listener serve all rows. getView stores each row's ids in view tags, which lets those shared
 * listeners tell the rows apart.
 */
package com.pridatec.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.uploadimage.R;
import com.model.CommentItem;

import java.util.ArrayList;

public final class MyCommentAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to CommentItem in getView, so any other element type fails
	 * there.
	 */
	ArrayList items;
	Context context;
	/**
	 * Overwritten on every getView call, so it holds the last row bound, not the row a user taps.
	 */
	CommentItem currentItem;
	String productName;

	View.OnClickListener replyClickListener = new CommentClickListener(this);
	View.OnClickListener deleteClickListener = new DeleteClickListener(this);

	public MyCommentAdapter(Context context, ArrayList items, String productName) {
		this.items = items;
		this.context = context;
		this.productName = productName;
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * Rows hand their data to the listeners through tags, so getItem and getItemId carry nothing.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final CommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wode_comment_item, null);
			holder = new CommentViewHolder();

			holder.timeView = (TextView) convertView
					.findViewById(R.id.wode_time);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.wode_wangyou);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.wode_shanchu);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.wode_comment_neirong);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		currentItem = (CommentItem) items.get(position);
		// Characters 4–5 of date become the month and 6–7 the day, so date needs at least 8
		// characters or substring throws.
		holder.timeView.setText(currentItem.date.substring(4, 6) + "月"
				+ currentItem.date.substring(6, 8) + "日");

		holder.userNameView.setText("给网友" + currentItem.userName + "留言:");
		holder.userNameView.setTag(currentItem.getReplyId());
		holder.userNameView.setOnClickListener(replyClickListener);
		
		holder.deleteView.setTag(currentItem.getId());
		// The plain tag carries the comment id and the tag keyed by R.id.wode_shanchu carries the
		// row index, so a delete listener can read both from the one view.
		holder.deleteView.setTag(R.id.wode_shanchu,position);
		holder.deleteView.setOnClickListener(deleteClickListener);
		
		holder.contentView.setText(currentItem.content);
		
		return convertView;
	}
}
