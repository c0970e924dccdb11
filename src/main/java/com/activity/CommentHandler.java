package com.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvemex.meter.image.CommentLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Comment's results on the main thread; msg.what is the request type: 1 a posted
 * comment, 2 the loaded comments.
 */
final class CommentHandler extends Handler {
	final Comment owner;

	CommentHandler(Comment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(owner, owner.resultMessage, Toast.LENGTH_LONG).show();
			new CommentLoader(owner, owner.productId).start();
			break;
		case 2:
			// row 0 is the post itself; the comments follow it
			if (owner.commentsJson != null) {
				while (owner.comments.size() > 1) {
					owner.comments.remove(1);
				}
				try {
					for (int i = 0; i < owner.commentsJson.length(); i++) {
						JSONObject json = owner.commentsJson.getJSONObject(i);
						com.model.Comment comment = new com.model.Comment();
						comment.author = json.getString("author");
						comment.content = json.getString("content");
						owner.comments.add(comment);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			owner.adapter.notifyDataSetChanged();
			break;
		}
	}
}
