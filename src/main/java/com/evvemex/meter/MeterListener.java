/*
 * Callbacks for an analysis: onResult delivers a structured AnalysisResult, while onSuccess and
 * onError deliver a string.
 */
package com.evvemex.meter;

import com.belmetro.system.AnalysisResult;

/**
 * 分析结果的监听器
 */
public interface MeterListener {
	public void onResult(AnalysisResult result);

	public void onSuccess(String data);
	
	public void onError(String data);
}
