package com.belmetro.system;

/**
 * Receives the upload step's reply: "ok:<standard score>:<token>", or a text that is not ok.
 */
public interface ResultCallback {
	public void onResult(String result);
}
