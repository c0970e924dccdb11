package com.belmetro.system;

/**
 * What FaceMeasure.evaluateScore measures: the 1-10 grade and the ratio sum.
 */
public class EyeScoreResult {

	/** The grade, 1 to 10. */
	public int score;

	/** Six ratios summed, times 100, as text. */
	public String text;
}
