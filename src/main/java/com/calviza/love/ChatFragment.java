package com.calviza.love;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * The chat list: one ChatListAdapter row per message of ChatData.messages, which it loads from
 * the chat server when its view is made.
 */
public class ChatFragment extends Fragment {

	/** Called with the row's position and the row when its "more" arrow is tapped. */
	interface ChatItemListener {
		void onItemClick(Integer position, View row);
	}

	/** Loads an avatar from its URL on a thread of its own and keeps it in the cache. */
	static final class AvatarLoader {
		// The adapter passes null as the last argument.
		void loadImage(final String url, final ImageView view,
				final Map<String, Bitmap> cache, Object unused) {
			// The tag marks which URL the (maybe recycled) row shows now.
			view.setTag(url);
			Bitmap cached = cache.get(url);
			if (cached != null) {
				view.setImageBitmap(cached);
				return;
			}
			final Handler handler = new Handler();
			new Thread() {
				@Override
				public void run() {
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
					} catch (IOException e) {
						e.printStackTrace();
					}
					final Bitmap loaded = bitmap;
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (loaded != null) {
								cache.put(url, loaded);
								if (url.equals(view.getTag())) {
									view.setImageBitmap(loaded);
								}
							}
						}
					});
				}
			}.start();
		}
	}

	// No screen opens from a row yet; the adapter skips a null listener.
	ChatItemListener chatItemListener;
	int defaultAvatarRes = R.drawable.logo;
	AvatarLoader imageLoader = new AvatarLoader();
	Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final Activity activity = getActivity();
		ListView listView = new ListView(activity);
		final ChatListAdapter adapter = new ChatListAdapter(this);
		listView.setAdapter(adapter);
		final String deviceId = ((TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		new Thread() {
			@Override
			public void run() {
				try {
					final List<Map<String, String>> list = ChatData.load(deviceId);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ChatData.messages = list;
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return listView;
	}
}
