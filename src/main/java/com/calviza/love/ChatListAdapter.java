/*
 * Supplies the rows of a chat list from the shared ChatData.messages data, looking up each field
 * by key for the row's position. Each row is inflated once, and its child views are cached in a
 * ViewHolder stored as the row's tag so that recycled rows skip findViewById. The "more" icon
 * carries the row position as its own tag, and clicking it forwards that position and the icon's
 * parent view to the fragment's chatItemListener. Avatars start as the fragment's default image
 * and are replaced through the fragment's imageLoader only for URLs beginning with "http".
 */
package com.calviza.love;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ChatListAdapter extends BaseAdapter {

	/**
	 * Reads the position that getView re-tags on every bind, so it stays correct after a row view
	 * is recycled for another position.
	 */
	private class ItemClickListener implements OnClickListener {

		@Override
		public final void onClick(View view) {
			Integer itemPosition = (Integer) view.getTag();
			// With no listener registered, the click is ignored.
			if (fragment.chatItemListener != null) {
				fragment.chatItemListener.onItemClick(itemPosition,
						(View) view.getParent());
			}
		}

	}

	private class ViewHolder {
		TextView nameText;
		TextView infoText;
		TextView timeText;
		ImageView avatarView;
		ImageView statusView;
		ImageView moreView;
	}

	final ChatFragment fragment;

	ChatListAdapter(ChatFragment cf) {

		fragment = cf;
	}

	@Override
	public final int getCount() {

		return ChatData.messages.size();
	}

	@Override
	public final Object getItem(int position) {

		// Returns the position itself rather than the message data, so callers must look up
		// ChatData.messages themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View resultView;
		ViewHolder holder;
		// A null convertView means there is no view to recycle. The new row is inflated with
		// attachToRoot false because the ListView attaches it.
		if (convertView == null) {
			resultView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.chat_list_item, parent, false);
			holder = new ViewHolder();
			holder.nameText = (TextView) resultView.findViewById(R.id.textView1);
			holder.infoText = (TextView) resultView.findViewById(R.id.textView2);
			holder.timeText = (TextView) resultView.findViewById(R.id.textview);
			holder.avatarView = (ImageView) resultView.findViewById(R.id.imageview);
			holder.statusView = (ImageView) resultView
					.findViewById(R.id.imageView2);
			holder.moreView = (ImageView) resultView
					.findViewById(R.id.imageView1);
			// One listener is created per inflated row and is reused across rebinds.
			holder.moreView.setOnClickListener(new ItemClickListener());
			resultView.setTag(holder);
		} else {
			resultView = convertView;
			holder = (ViewHolder) resultView.getTag();
		}
		String nickname = ChatData.messages.get(position).get("nickname");
		String avatar = ChatData.messages.get(position).get("avatar");
		String province = ChatData.messages.get(position).get("province");
		String city = ChatData.messages.get(position).get("city");
		String status = ChatData.messages.get(position).get("status");
		String age = ChatData.messages.get(position).get("age");
		String height = ChatData.messages.get(position).get("height");
		String time = ChatData.messages.get(position).get("utime");
		holder.nameText.setText(nickname);
		// Falls back to province when city is null or empty. If both are null, String.valueOf
		// below yields "null".
		String displayPlace = city;
		if (displayPlace == null || displayPlace.length() <= 0) {
			displayPlace = province;
		}
		// For example, place "A", age "25" and height "170" give "A25岁170cm".
		String infoStr = new StringBuilder(String.valueOf(displayPlace)).append(
				age).append("岁").append(height).append("cm").toString();
		holder.infoText.setText(infoStr);
		// Resetting to the default avatar first stops a recycled row from showing the previous
		// user's image while the new one loads.
		holder.avatarView.setImageResource(fragment.defaultAvatarRes);
		if (null != avatar) {
			if (avatar.startsWith("http")) {
				fragment.imageLoader.loadImage(avatar, holder.avatarView,
						fragment.imageCache, null);
			}
		}
		// Statuses "0", "2" and "1" pick the unread, read and lock drawables. Any other value,
		// including null, clears the icon.
		if ("0".equals(status)) {
			holder.statusView.setImageResource(R.drawable.msg_unread);
		} else if ("2".equals(status)) {
			holder.statusView.setImageResource(R.drawable.msg_read);
		} else if ("1".equals(status)) {
			holder.statusView.setImageResource(R.drawable.lock);
		} else {
			holder.statusView.setImageDrawable(null);
		}
		holder.timeText.setText(time);
		holder.moreView.setTag(Integer.valueOf(position));

		return resultView;
	}
}
