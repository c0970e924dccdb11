package com.belmetro.system;

/**
 * Receives AnalysisTask's reply: the named landmark JSON, or a short text (20 chars or fewer).
 */
public interface TextCallback {
	public void onText(String text);
}
