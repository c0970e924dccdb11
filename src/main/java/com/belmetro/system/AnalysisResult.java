package com.belmetro.system;

/**
 * Start-up data of this device: points (jifen) and whether to make the launcher shortcut
 * (ispush "1"). A new one, used when loading fails, holds "0" for both.
 */
public class AnalysisResult {
	public String jifen = "0";
	public String ispush = "0";
}
