package com.belmetro.system;

/**
 * What FaceMeasure.extractFaceRatios measures: three folded ratios, the face type and the score.
 */
public class MeterData {

	/** The three folded ratios (eye, nose, face length), each at most 1. */
	public float eyeRatio, noseRatio, lengthRatio;

	/** Face type: "k" or "j". */
	public String faceType;

	/** Integer part of the score, as text. */
	public String score;
}
