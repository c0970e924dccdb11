package com.calviza.love;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chat list's messages. Each is a map with id, nickname, avatar (URL), province, city,
 * status ("0" unread, "1" locked, "2" read), age, height and utime.
 */
public final class ChatData {

	public static List<Map<String, String>> messages = new ArrayList<Map<String, String>>();

	/**
	 * Reads this device's messages from the chat server. Runs the request on the calling thread,
	 * so it must not be called on the main thread.
	 */
	public static List<Map<String, String>> load(String deviceId) throws Exception {
		InputStream in = new URL(
				"http://server.example:9980/select/chat/list.do?deviceId=" + deviceId)
				.openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		JSONArray array = new JSONArray(out.toString("UTF-8"));
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Map<String, String> message = new HashMap<String, String>();
			Iterator<String> keys = item.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				message.put(key, item.getString(key));
			}
			list.add(message);
		}
		return list;
	}
}
