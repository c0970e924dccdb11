package com.belmetro.system;

/**
 * Receives SubmitTask's reply: the own engine's landmark JSON, or a short text (20 chars or fewer).
 */
public interface ValueCallback {
	public void onValue(String value);
}
