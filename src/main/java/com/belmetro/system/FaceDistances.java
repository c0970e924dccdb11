package com.belmetro.system;

/**
 * Raw landmark distances of one face, from FaceMeasure.extractFaceDistances.
 */
public class FaceDistances {

	/** Between the two inner eye corners (points 32 and 42). */
	public double eyeDistance;

	/**
	 * distance1..7: contour widths from the top (00-014) down to the chin (06-08); distance8:
	 * nose width; distance9: nose length; distance10: face length; distance11: mouth width;
	 * distance12: mouth to chin.
	 */
	public double distance1, distance2, distance3, distance4, distance5, distance6, distance7,
			distance8, distance9, distance10, distance11, distance12;
}
