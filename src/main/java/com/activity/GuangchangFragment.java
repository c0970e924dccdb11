package com.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridatec.list.GcListAdapter;
import com.product.model.ProductInfo;
import com.evvemex.meter.image.ServerConfig;
import com.evvemex.meter.image.TextCallback;
import com.evvemex.meter.image.TextLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the square: the posts sorted by the "order" argument, shown by GcListAdapter.
 */
public class GuangchangFragment extends Fragment implements TextCallback, Handler.Callback {
	ArrayList items;
	GcListAdapter adapter;
	Handler handler = new Handler(Looper.getMainLooper(), this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		items = new ArrayList();
		adapter = new GcListAdapter(getActivity(), items, getArguments().getString("productName"));
		ListView list = new ListView(getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		new TextLoader(ServerConfig.selectBaseUrl + "square/list.do?order="
				+ getArguments().getString("order"), this, 0).start();
		return list;
	}

	// TextLoader answers on its own thread; the rows change on the main thread.
	@Override
	public void onTextLoaded(String jsonString, int next) {
		handler.obtainMessage(next, jsonString).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			JSONArray posts = new JSONArray((String) msg.obj);
			items.clear();
			for (int i = 0; i < posts.length(); i++) {
				JSONObject post = posts.getJSONObject(i);
				// likes go to commentCount, dislikes to shareCount and the comment count to
				// zanCount, as GcListAdapter shows them
				items.add(new ProductInfo(post.getInt("id"), post.getString("name"),
						post.getInt("zan"), post.getInt("cai"), post.getString("productSrc"),
						post.getString("productName"), post.getString("userName"),
						post.getInt("hot"), post.getString("shareValue"),
						post.getInt("comment"), post.getInt("score")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		return true;
	}
}
