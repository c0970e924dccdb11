package com.belmetro.system;

import android.graphics.PointF;

import java.util.HashMap;

/**
 * The app's one static store, shared by every screen. One field per slot.
 */
public class AppStore {

	/**
	 * The shared result map: jifen, ispush, picpath, newfoldername, yc, mryc, pingfenbiaozhun,
	 * eye_bili, nose_bili, mouse_bili, zongfen, sex, wuguanbz, yanbz, bizibz, zuibz, yctp, yc_sr,
	 * nian, yue, ri. Screens fill it in place, so keys from earlier screens stay.
	 */
	public static HashMap<String, Object> values = new HashMap<String, Object>();

	/** Landmark name (or FaceMeasure's numeric key) to screen point; null when none. */
	public static HashMap<String, PointF> landmarks;

	/** "male" or "female" from the face detection, "0" when no landmarks were found; "" before any. */
	public static String gender = "";

	/** FaceMeasure's points of the first and second couple photo. */
	public static HashMap firstPoints, secondPoints;

	/** "1" once evaluateScore has scored a face. */
	public static String scoreMark;

	/** Couple photo paths, first and second; "" means no photo. */
	public static String firstPhotoPath = "", secondPhotoPath = "";

	/** Couple face values (field 1 of the upload reply), first and second. */
	public static float firstScore, secondScore;

	/** Couple distance sets, first and second; null firstDistances means none measured. */
	public static FaceDistances firstDistances, secondDistances;

	/** Set to null when a couple measurement came back empty. */
	public static String measurement;

	/** The celebrity record "ok,total,a,b,c,d,picture url,name". */
	public static String starMatch;

	/** The couple scan's gate: the result screen opens only when it is "ok". */
	public static String resultStatus = "";

	/** Gender code of the couple request: "1", "0" or "2". */
	public static String genderCode;

	/** The certificate's background drawable id. */
	public static int certificateBackground;
}
