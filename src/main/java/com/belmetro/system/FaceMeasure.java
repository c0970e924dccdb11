/*
 * Turns a JSON set of face landmarks into scores and distances. parsePoints reads seven named
 * arrays into the shared static points map, keyed by array index plus point index, with
 * coordinates rescaled to a target width. extractFaceRatios and evaluateScore measure Euclidean
 * spans between chosen points and rescale them so the 34–44 span equals a width-based unit. They
 * divide the spans into ratios and pass these to calculateScore or calculateScoreForGender, which
 * grade each ratio's distance from a fixed target and sum weighted grades. extractFaceDistances
 * stores raw spans in AppStore, and each entry method overwrites the shared statics first.
 */
package com.belmetro.system;

import android.graphics.PointF;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FaceMeasure {

	/**
	 * Set from the width argument by extractFaceRatios and evaluateScore before they score. Both
	 * score methods read it to convert their last argument into 720-wide units, so calling them
	 * directly needs a nonzero value set beforehand. extractFaceDistances does not update it.
	 */
	static int screenWidth;
	/**
	 * Keys are "<group><index>" strings mapping to PointF. Every entry method starts a new map and
	 * hands it to AppStore, so a stored map keeps its points through later calls.
	 */
	static HashMap points = new HashMap();

	/**
	 * Each of the first nine arguments is compared with a fixed target (0.76, 0.23, 1, 1, 0.26,
	 * 0.7, 0.7, 0.33, 0.25). The absolute gap becomes a band grade 11 - ceil(gap / step), so a
	 * zero gap scores 11 and a larger gap scores lower, down past zero. The tenth argument is a
	 * length rather than a ratio and is graded in 720-wide units. The grades are weighted and
	 * summed into the returned total.
	 */
	public static float calculateScore(float paramFloat1, float paramFloat2,
			float paramFloat3, float paramFloat4, float paramFloat5,
			float paramFloat6, float paramFloat7, float paramFloat8,
			float paramFloat9, float paramFloat10) {
		System.out.println("pingfendiyibu");
		float d = (float) Math.abs(paramFloat1 - 0.76D);
		System.out.println("ac" + d);
		float d1 = (float) Math.abs(paramFloat2 - 0.23D);
		System.out.println("bc" + d1);
		float d2 = Math.abs(paramFloat3 - 1.0F);
		System.out.println("cc" + d2);
		float d3 = Math.abs(paramFloat4 - 1.0F);
		System.out.println("dc" + d3);
		float d4 = (float) Math.abs(paramFloat5 - 0.26D);
		System.out.println("ec" + d4);
		float d5 = (float) Math.abs(paramFloat6 - 0.7D);
		System.out.println("fc" + d5);
		float d6 = (float) Math.abs(paramFloat7 - 0.7D);
		System.out.println(d6);
		float d7 = (float) Math.abs(paramFloat8 - 0.33D);
		System.out.println(d7);
		float d8 = (float) Math.abs(paramFloat9 - 0.25D);
		System.out.println(d8);
		System.out.println(paramFloat10);
		// Worked example with step 0.04: a gap of 0.05 gives 0.05 / 0.04 = 1.25, ceil 2, grade 9.
		// Any gap above 0.44 gives a negative grade, because nothing clamps it.
		int n0 = 11 - (int) Math.ceil(d / 0.04D);
		System.out.println(n0);
		int n1 = 11 - (int) Math.ceil(d1 / 0.03D);
		System.out.println(n1);
		int n2 = 11 - (int) Math.ceil(d2 / 0.06D);
		System.out.println(n2);
		int n3 = 11 - (int) Math.ceil(d3 / 0.06D);
		System.out.println(n3);
		int n4 = 11 - (int) Math.ceil(d4 / 0.04D);
		System.out.println(n4);
		int n5 = 11 - (int) Math.ceil(d5 / 0.05D);
		System.out.println(n5);
		int n6 = 11 - (int) Math.ceil(d6 / 0.04D);
		System.out.println(n6);
		int n7 = 11 - (int) Math.ceil(d7 / 0.03D);
		System.out.println(n7);
		int n8 = 11 - (int) Math.ceil(d8 / 0.02D);
		// The length is rescaled from screen units to a 720-wide frame and banded in steps of 5.
		// Example: screenWidth 1080 and a length of 15 give 720 * 15 / 5400 = 2, ceil 2, grade 9.
		int n9 = 11 - (int) Math.ceil(720.0F * paramFloat10 / (screenWidth * 5));

		// The weights are 3, 5, 3, 10, 2, 5, 8, 7, 15 and 40 tenths, 98 in all. Every grade at 10
		// gives 98, every grade at 11 gives 107.8, and the length term alone carries 40% of the
		// weight.
		int n10 = n0 * 3;
		float f0 = n10 / 10.0F;
		System.out.println("acnn" + f0);
		int n11 = n1 * 5;
		float f1 = n11 / 10.0F;
		System.out.println("bcnn" + f1);
		int n12 = n2 * 3;
		float f2 = n12 / 10.0F;
		System.out.println("ccnn" + f2);
		int n13 = n3 * 10;
		float f3 = n13 / 10.0F;
		System.out.println("dcnn" + f3);
		int n14 = n4 * 2;
		float f4 = n14 / 10.0F;
		System.out.println("ecnn" + f4);
		int n15 = n5 * 5;
		float f5 = n15 / 10.0F;
		System.out.println("fcnn" + f5);
		int n16 = n6 * 8;
		float f6 = n16 / 10.0F;
		System.out.println("gcnn" + f6);
		int n17 = n7 * 7;
		float f7 = n17 / 10.0F;
		System.out.println("hcnn" + f7);
		int n18 = n8 * 15;
		float f8 = n18 / 10.0F;
		System.out.println("icnn" + f8);
		int n19 = n9 * 40;
		float f9 = n19 / 10.0F;
		System.out.println("jcnn" + f9);
		// The sum has no lower bound, since any band grade can be negative. For example, n0 = 10
		// contributes 30 / 10 = 3.0.
		float f10 = f0 + f1 + f2 + f3 + f4 + f5 + f6 + f7 + f8 + f9;
		System.out.println("zongfen" + f10);
		return f10;
	}

	/**
	 * Same grading as calculateScore with two differences. type 0 moves the seventh target from
	 * 0.7 to 0.66, and the float total is cut to an int through its decimal text.
	 */
	public static int calculateScoreForGender(int type, float paramFloat1,
			float paramFloat2, float paramFloat3, float paramFloat4,
			float paramFloat5, float paramFloat6, float paramFloat7,
			float paramFloat8, float paramFloat9, float paramFloat10) {
		System.out.println("pingfendiyibu");
		float d3 = (float) Math.abs(paramFloat1 - 0.76D);
		System.out.println("ac" + d3);
		float d4 = (float) Math.abs(paramFloat2 - 0.23D);
		System.out.println("bc" + d4);
		float d5 = Math.abs(paramFloat3 - 1.0F);
		System.out.println("cc" + d5);
		float d6 = Math.abs(paramFloat4 - 1.0F);
		System.out.println("dc" + d6);
		float d7 = (float) Math.abs(paramFloat5 - 0.26D);
		System.out.println("ec" + d7);
		float d8 = (float) Math.abs(paramFloat6 - 0.7D);
		System.out.println("fc" + d8);
		float d9;
		// Only type 0 uses 0.66. Every other value, including 1, uses 0.7 as calculateScore does.
		if (type == 0)
			d9 = (float) Math.abs(paramFloat7 - 0.66D);
		else
			d9 = (float) Math.abs(paramFloat7 - 0.7D);
		System.out.println(d9);
		float d10 = (float) Math.abs(paramFloat8 - 0.33D);
		System.out.println(d10);
		float d11 = (float) Math.abs(paramFloat9 - 0.25D);
		System.out.println(d11);
		System.out.println(paramFloat10);

		int n0 = 11 - (int) Math.ceil(d3 / 0.04D);
		System.out.println(n0);
		int n1 = 11 - (int) Math.ceil(d4 / 0.03D);
		System.out.println(n1);
		int n2 = 11 - (int) Math.ceil(d5 / 0.06D);
		System.out.println(n2);
		int n3 = 11 - (int) Math.ceil(d6 / 0.06D);
		System.out.println(n3);
		int n4 = 11 - (int) Math.ceil(d7 / 0.04D);
		System.out.println(n4);
		int n5 = 11 - (int) Math.ceil(d8 / 0.05D);
		System.out.println(n5);
		int n6 = 11 - (int) Math.ceil(d9 / 0.04D);
		System.out.println(n6);
		int n7 = 11 - (int) Math.ceil(d10 / 0.03D);
		System.out.println(n7);
		int n8 = 11 - (int) Math.ceil(d11 / 0.02D);
		int n9 = 11 - (int) Math.ceil(720.0F * paramFloat10 / (screenWidth * 5));

		int n10 = n0 * 3;
		float f0 = n10 / 10.0F;
		System.out.println("acnn" + f0);
		int n11 = n1 * 5;
		float f1 = n11 / 10.0F;
		System.out.println("bcnn" + f1);
		int n12 = n2 * 3;
		float f2 = n12 / 10.0F;
		System.out.println("ccnn" + f2);
		int n13 = n3 * 10;
		float f3 = n13 / 10.0F;
		System.out.println("dcnn" + f3);
		int n14 = n4 * 2;
		float f4 = n14 / 10.0F;
		System.out.println("ecnn" + f4);
		int n15 = n5 * 5;
		float f5 = n15 / 10.0F;
		System.out.println("fcnn" + f5);
		int n16 = n6 * 8;
		float f6 = n16 / 10.0F;
		System.out.println("gcnn" + f6);
		int n17 = n7 * 7;
		float f7 = n17 / 10.0F;
		System.out.println("hcnn" + f7);
		int n18 = n8 * 15;
		float f8 = n18 / 10.0F;
		System.out.println("icnn" + f8);
		int n19 = n9 * 40;
		float f9 = n19 / 10.0F;
		System.out.println("jcnn" + f9);
		// Same ten terms as calculateScore, only grouped differently, so the float total matches
		// for equal inputs.
		float f10 = f6 + (f0 + f1 + f2 + f3 + f4 + f5)
				+ f7 + f8 + f9;
		System.out.println("zongfen" + f10);
		// Taking the text before "." truncates toward zero. For example, 93.7 gives 93 and -2.4
		// gives "-2", which is -2.
		String s = String.valueOf(f10);
		String a = s.substring(0, s.indexOf("."));
		return Integer.valueOf(a);
	}

	/**
	 * Parses the landmarks and stores the map in AppStore.landmarks. It computes nine ratios for
	 * calculateScore and three closeness values for MeterData, plus a face type. The ints are the
	 * source width, the source height and the target width, in that order.
	 */
	public static MeterData extractFaceRatios(String paramString,
			int paramInt1, int paramInt2, int paramInt3) {
		// The map is replaced before parsing so that no points from an earlier call remain.
		// screenWidth must be assigned before calculateScore runs, because calculateScore reads
		// it.
		points = new HashMap();
		screenWidth = paramInt3;
		MeterData meterData = new MeterData();
		// If the JSON lacks a required point, or parsing fails, points.get returns null. The first
		// .x dereference below then throws NullPointerException.
		parsePoints(paramString, paramInt1, paramInt2, screenWidth, 2);
		// lengths are rescaled so that the span between points 34 and 44 equals bilie
		float bilie = screenWidth * 150 / 720;

		// AC is the raw 34–44 span. Each later length is multiplied by bilie / AC. Example:
		// screenWidth 720 gives bilie 150, so with AC = 300 a raw span of 120 becomes 60.
		double AC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("44")).x
				- ((PointF) points.get("34")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("44")).y
						- ((PointF) points.get("34")).y), 2.0D));
		double BC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("42")).x
				- ((PointF) points.get("32")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("42")).y
						- ((PointF) points.get("32")).y), 2.0D))
				* bilie / AC;
		// Keys "00" to "014" are points of the first array ("lian"). The pairs 04–010 and 00–014
		// take indices mirrored around 7.
		double CC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("04")).x
				- ((PointF) points.get("010")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("04")).y
						- ((PointF) points.get("010")).y), 2.0D))
				* bilie / AC;
		double DC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("00")).x
				- ((PointF) points.get("014")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("00")).y
						- ((PointF) points.get("014")).y), 2.0D))
				* bilie / AC;
		// EC runs from point 07 to the midpoint of 34 and 44. GC and HC use the same midpoint
		// pattern with other pairs.
		double EC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("07")).x
				- (((PointF) points.get("34")).x + ((PointF) points.get("44"))
						.x) / 2.0F), 2.0D)
				+ Math.pow(
						Math.abs(((PointF) points.get("07")).y
								- (((PointF) points.get("34")).y + ((PointF) points
										.get("44")).y) / 2.0F), 2.0D))
				* bilie / AC;
		double FC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("52")).x
				- ((PointF) points.get("56")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("52")).y
						- ((PointF) points.get("56")).y), 2.0D))
				* bilie / AC;
		double GC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("54")).x
				- (((PointF) points.get("58")).x + ((PointF) points.get("50"))
						.x) / 2.0F), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("54")).y
						- (((PointF) points.get("58")).y + ((PointF) points
								.get("50")).y) / 2.0F), 2.0D))
				* bilie / AC;
		double HC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("07")).x
				- (((PointF) points.get("23")).x + ((PointF) points.get("13"))
						.x) / 2.0F), 2.0D)
				+ Math.pow(
						Math.abs(((PointF) points.get("07")).y
								- (((PointF) points.get("23")).y + ((PointF) points
										.get("13")).y) / 2.0F), 2.0D))
				* bilie / AC;
		double d01 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("66"))
				.x - ((PointF) points.get("60")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("66")).y
						- ((PointF) points.get("60")).y), 2.0D))
				* bilie / AC;
		double d6 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("40")).x
				- ((PointF) points.get("42")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("40")).y
						- ((PointF) points.get("42")).y), 2.0D))
				* bilie / AC;
		double h4 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("30")).x
				- ((PointF) points.get("32")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("30")).y
						- ((PointF) points.get("32")).y), 2.0D))
				* bilie / AC;
		double h7 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("69"))
				.x - ((PointF) points.get("07")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("69")).y
						- ((PointF) points.get("07")).y), 2.0D))
				* bilie / AC;
		System.out.println("07y=" + ((PointF) points.get("07")).y);
		System.out.println("contour_center=" + DC);
		// This normalized length gap is passed as calculateScore's tenth argument, which converts
		// it from screen units with screenWidth.
		double lengthDiff = Math.abs(HC - DC);
		System.out.println("y_sj" + HC);
		System.out.println("y_x" + lengthDiff);
		System.out.println("eye_gaobz=" + 13.0D * DC / 130.0D);

		// db1 to db4 are only printed and feed no result.
		double db1 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("31")).x
				- ((PointF) points.get("33")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("31")).y
						- ((PointF) points.get("33")).y), 2.0D))
				* bilie / AC;
		double db2 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("30")).x
				- ((PointF) points.get("32")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("30")).y
						- ((PointF) points.get("32")).y), 2.0D))
				* bilie / AC;
		System.out.println("eye_l_gao=" + db1);
		double db3 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("41"))
				.x - ((PointF) points.get("43")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("41")).y
						- ((PointF) points.get("43")).y), 2.0D))
				* bilie / AC;
		double db4 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("40"))
				.x - ((PointF) points.get("42")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("40")).y
						- ((PointF) points.get("42")).y), 2.0D))
				* bilie / AC;
		System.out.println("eye_r_gao=" + db3);
		System.out.println("eye_l_bili" + db1 / db2 + " eye_r_bili" + db3
				/ db4);
		System.out.println("l_eybrow_l" + ((PointF) points.get("10")).x
				+ " l_eye_l" + ((PointF) points.get("30")).x
				+ "r_eyebrow_r" + ((PointF) points.get("20")).x
				+ " r_eye_r" + ((PointF) points.get("40")).x);
		System.out.println("眼部中心" + bilie + "嘴大小" + d01 + "眼睛内角" + BC);

		// Every ratio except nlEc divides two normalized lengths, so the bilie / AC factor
		// cancels. nlEc divides by bilie itself, which makes it GC's size relative to the 34–44
		// span.
		double nlEc = GC / bilie;
		System.out.println("nl_ec" + nlEc);
		double elCc = d6 / DC;
		System.out.println("el_cc" + elCc);
		double erEr = h4 / d6;
		System.out.println("er_er" + erEr);
		double enNk = BC / FC;
		System.out.println("en_nk" + enNk);
		double enC2 = BC / DC;
		System.out.println("en_c2" + enC2);
		double nkNl = FC / GC;
		System.out.println("nk_nl" + nkNl);
		double c7C2 = CC / DC;
		System.out.println("c7-c2" + c7C2);
		double mlCe = h7 / DC;
		System.out.println("ml_ce=" + mlCe);
		double mlC2 = d01 / DC;
		System.out.println("ml_c2" + mlC2);
		// The face type is "k" when DC is at least 1.2 times EC, otherwise "j".
		double cC = DC / EC;
		System.out.println("c_c" + cC);

		String faceType;
		// Example: DC 240 and EC 190 give 1.263, so the type is "k". DC 220 gives 1.158, so the
		// type is "j".
		if (cC >= 1.2D) {
			faceType = "k";
		} else {
			faceType = "j";
		}

		// Each double is narrowed to float by parsing its decimal text. The order is mlC2 before
		// mlCe, so they are graded against the targets 0.33 and 0.25.
		float score = calculateScore(Float.valueOf(String.valueOf(nlEc))
				.floatValue(),
				Float.valueOf(String.valueOf(elCc)).floatValue(),
				Float.valueOf(String.valueOf(erEr)).floatValue(),
				Float.valueOf(String.valueOf(enNk)).floatValue(),
				Float.valueOf(String.valueOf(enC2)).floatValue(),
				Float.valueOf(String.valueOf(nkNl)).floatValue(),
				Float.valueOf(String.valueOf(c7C2)).floatValue(),
				Float.valueOf(String.valueOf(mlC2)).floatValue(),
				Float.valueOf(String.valueOf(mlCe)).floatValue(),
				Float.valueOf(String.valueOf(lengthDiff)).floatValue());

		System.out.println("zongfen" + score);
		// j2 and j3 use raw coordinates without the bilie / AC factor, but they are divided by the
		// normalized DC and HC.
		double j2 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("32"))
				.x - ((PointF) points.get("42")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("32")).y
						- ((PointF) points.get("42")).y), 2.0D));
		double j3 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("54"))
				.x - ((PointF) points.get("07")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("54")).y
						- ((PointF) points.get("07")).y), 2.0D));
		double j04 = j2 / DC;
		double j05 = j3 / HC;
		float j0212;

		// Closeness is the smaller value over the larger against target 0.26, so it lies in (0, 1]
		// and equals 1 only at the target. Example: j04 = 0.2 gives 0.7692307…, cut to its first
		// six characters "0.7692". The text must be at least six characters long for substring(0,
		// 6).
		if (j04 > 0.26D)
			j0212 = Float.valueOf(String.valueOf(0.26D / j04).substring(0, 6))
					.floatValue();
		else
			j0212 = Float.valueOf(String.valueOf(j04 / 0.26D).substring(0, 6))
					.floatValue();
		float j0608;

		// Same closeness rule against nkNl's 0.7 target, the target calculateScore also uses.
		if (nkNl > 0.7D)
			j0608 = Float.valueOf(String.valueOf(0.7D / nkNl).substring(0, 6))
					.floatValue();
		else
			j0608 = Float.valueOf(String.valueOf(nkNl / 0.7D).substring(0, 6))
					.floatValue();
		float j0711596;

		// Same rule for j05 against 0.5.
		if (j05 > 0.5D)
			j0711596 = Float.valueOf(String.valueOf(0.5D / j05).substring(0, 6))
					.floatValue();
		else {
			j0711596 = Float.valueOf(String.valueOf(j05 / 0.5D).substring(0, 6))
					.floatValue();
		}
		meterData.eyeRatio = j0212;
		meterData.noseRatio = j0608;
		meterData.lengthRatio = j0711596;
		meterData.faceType = faceType;
		// The score kept is the integer part of its decimal text. Example: 93.7
		// gives "93".
		meterData.score = String.valueOf(score).substring(0,
				String.valueOf(score).indexOf("."));
		return meterData;
	}

	/**
	 * Parses the landmarks into AppStore.landmarks and grades the face with
	 * calculateScoreForGender. It returns a 1–10 grade plus a text figure from six other ratios.
	 * paramInt4 is both the scoring type and the switch for the adjusted length gap.
	 */
	public static EyeScoreResult evaluateScore(String paramString,
			int paramInt1, int paramInt2, int paramInt3, int paramInt4) {

		// The map is reset and screenWidth is set before the score call, as in extractFaceRatios.
		points = new HashMap();
		screenWidth = paramInt3;
		EyeScoreResult eyeScoreResult = new EyeScoreResult();
		parsePoints(paramString, paramInt1, paramInt2, screenWidth, 2);
		// lengths are rescaled so that the span between points 34 and 44 equals bilie
		float bilie = screenWidth * 150 / 720;

		double AC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("44")).x
				- ((PointF) points.get("34")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("44")).y
						- ((PointF) points.get("34")).y), 2.0D));
		double BC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("42")).x
				- ((PointF) points.get("32")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("42")).y
						- ((PointF) points.get("32")).y), 2.0D))
				* bilie / AC;
		Math.sqrt(Math.pow(Math.abs(((PointF) points.get("40")).x
				- ((PointF) points.get("30")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("40")).y
						- ((PointF) points.get("30")).y), 2.0D));
		// In this method FC is the 63–44 span and DC the 63–54 span. Both feed only ratioSum, not
		// the score, so the labels do not match extractFaceRatios.
		double FC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("63"))
				.x - ((PointF) points.get("44")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("63")).y
						- ((PointF) points.get("44")).y), 2.0D))
				* bilie / AC;
		double GC = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("04")).x
				- ((PointF) points.get("010")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("04")).y
						- ((PointF) points.get("010")).y), 2.0D))
				* bilie / AC;
		// contourCenter here plays the role DC plays in extractFaceRatios, as the divisor for most
		// scoring ratios.
		double contourCenter = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("00")).x
				- ((PointF) points.get("014")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("00")).y
						- ((PointF) points.get("014")).y), 2.0D))
				* bilie / AC;
		double DC = Math.sqrt(
	                Math.pow(Math.abs(((PointF) points.get("63")).x - ((PointF) points.get("54")).x), 2.0D)
	                        + Math.pow(Math.abs(((PointF) points.get("63")).y - ((PointF) points.get("54")).y), 2.0D))
				* bilie / AC;
		double d30 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("07")).x
				- (((PointF) points.get("34")).x + ((PointF) points.get("44")).x) / 2.0F), 2.0D)
				+ Math.pow(
						Math.abs(((PointF) points.get("07")).y
								- (((PointF) points.get("34")).y + ((PointF) points
										.get("44")).y) / 2.0F), 2.0D))
				* bilie / AC;
		// FG is the 63–69 span, a divisor in two of ratioSum's six terms.
		double FG = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("63")).x
				- ((PointF) points.get("69")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("63")).y
						- ((PointF) points.get("69")).y), 2.0D))
				* bilie / AC;
		double JK = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("52"))
				.x - ((PointF) points.get("56")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("52")).y
						- ((PointF) points.get("56")).y), 2.0D))
				* bilie / AC;
		double h2 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("54"))
				.x - (((PointF) points.get("58")).x + ((PointF) points
				.get("50")).x) / 2.0F), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("54")).y
						- (((PointF) points.get("58")).y + ((PointF) points
								.get("50")).y) / 2.0F), 2.0D))
				* bilie / AC;
		Math.sqrt(Math.pow(Math.abs(((PointF) points.get("54"))
				.x - ((PointF) points.get("07"))
				.x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("54")).y
						- ((PointF) points.get("07")).y), 2.0D));
		double d02 = Math.sqrt(Math.pow(Math
						.abs(((PointF) points.get("07")).x
								- (((PointF) points.get("23")).x + ((PointF) points
										.get("13")).x) / 2.0F), 2.0D)
						+ Math.pow(
								Math.abs(((PointF) points.get("07")).y
										- (((PointF) points.get("23")).y + ((PointF) points
												.get("13")).y) / 2.0F), 2.0D))
				* bilie / AC;
		double JP = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("66"))
				.x - ((PointF) points.get("60")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("66")).y
						- ((PointF) points.get("60")).y), 2.0D))
				* bilie / AC;
		double d2 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("40")).x
				- ((PointF) points.get("42")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("40")).y
						- ((PointF) points.get("42")).y), 2.0D))
				* bilie / AC;
		double h2r = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("30"))
				.x - ((PointF) points.get("32")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("30")).y
						- ((PointF) points.get("32")).y), 2.0D))
				* bilie / AC;
		double h7 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("69"))
				.x - ((PointF) points.get("07")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("69")).y
						- ((PointF) points.get("07")).y), 2.0D))
				* bilie / AC;
		System.out.println("07y=" + ((PointF) points.get("07")).y);
		System.out.println("contour_center=" + contourCenter);
		// lengthDiff is the gap between the 07-to-brow-midpoint length and the 00–014 span.
		double lengthDiff = Math.abs(d02 - contourCenter);
		// Type 1 compares with 95% of the span instead. Example: d02 = 190 and contourCenter = 200
		// give lengthDiff 10, but yDiff 0 for type 1.
		double yDiff = paramInt4 == 1 ? Math.abs(d02 - 0.95D * contourCenter) : lengthDiff;

		double db1 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("31"))
				.x - ((PointF) points.get("33")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("31")).y
						- ((PointF) points.get("33")).y), 2.0D))
				* bilie / AC;
		Math.sqrt(Math.pow(Math.abs(((PointF) points.get("30"))
				.x - ((PointF) points.get("32")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("30")).y
						- ((PointF) points.get("32")).y), 2.0D));
		System.out.println("eye_l_gao=" + db1);
		Math.sqrt(Math.pow(Math.abs(((PointF) points.get("41"))
				.x - ((PointF) points.get("43")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("41")).y
						- ((PointF) points.get("43")).y), 2.0D));
		Math.sqrt(Math.pow(Math.abs(((PointF) points.get("40"))
				.x - ((PointF) points.get("42")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("40")).y
						- ((PointF) points.get("42")).y), 2.0D));

		// Same nine ratio formulas as extractFaceRatios, with h2 in GC's role, JK in FC's and
		// contourCenter in DC's.
		double nlEc = h2 / bilie;
		System.out.println("nl_ec" + nlEc);
		double elCc = d2 / contourCenter;
		System.out.println("el_cc" + elCc);
		double erEr = h2r / d2;
		System.out.println("er_er" + erEr);
		double enNk = BC / JK;
		System.out.println("en_nk" + enNk);
		double enC2 = BC / contourCenter;
		System.out.println("en_c2" + enC2);
		double nkNl = JK / h2;
		System.out.println("nk_nl" + nkNl);
		double c7C2 = GC / contourCenter;
		System.out.println("c7-c2" + c7C2);
		double mlCe = h7 / contourCenter;
		System.out.println("ml_ce=" + mlCe);
		double mlC2 = JP / contourCenter;
		System.out.println("ml_c2" + mlC2);

		// paramInt4 is passed as type, so 0 scores the seventh ratio against 0.66.
		int score = calculateScoreForGender(
				paramInt4,
				Float.valueOf(String.valueOf(nlEc)).floatValue(),
				Float.valueOf(String.valueOf(elCc)).floatValue(),
				Float.valueOf(String.valueOf(erEr)).floatValue(),
				Float.valueOf(String.valueOf(enNk)).floatValue(),
				Float.valueOf(String.valueOf(enC2)).floatValue(),
				Float.valueOf(String.valueOf(nkNl)).floatValue(),
				Float.valueOf(String.valueOf(c7C2)).floatValue(),
				Float.valueOf(String.valueOf(mlC2)).floatValue(),
				Float.valueOf(String.valueOf(mlCe)).floatValue(),
				Float.valueOf(String.valueOf(yDiff)).floatValue());
		System.out.println("zongfen" + score);

		// Six normalized ratios are summed, narrowed to float through text, scaled by 100 and
		// truncated. Example: a sum of 3.4567 gives 345.
		int ratioSum = (int) (Float.valueOf(String.valueOf(FC / bilie + d30 / DC
				+ d30 / FG + h2 / JK + JP / FG + d30 / JP)) * 100.0F);

		int grade = 0;
		// The bands cover every int, so grade is never left at 0. Example: 91 falls in 90–93 and
		// becomes grade 8, and 69 or any negative score becomes 1.
		if (score >= 97)
			grade = 10;
		else if (score >= 94 && score < 97) {
			grade = 9;
		} else if (score >= 90 && score < 94)
			grade = 8;
		else if (score >= 87 && score < 90)
			grade = 7;
		else if (score >= 84 && score < 87)
			grade = 6;
		else if (score >= 80 && score < 84)
			grade = 5;
		else if (score >= 77 && score < 80)
			grade = 4;
		else if (score >= 74 && score < 77)
			grade = 3;
		else if (score >= 70 && score < 74)
			grade = 2;
		else if (score < 70) {
			grade = 1;
		}

		String shuchu2 = String.valueOf(ratioSum);
		System.out.println("liangyanjuli" + shuchu2);

		// The text field carries ratioSum, not the score. The 1–10 grade goes to the score field.
		eyeScoreResult.text = shuchu2;
		eyeScoreResult.score = grade;
		// This flag is set only here, after a score has been produced.
		AppStore.scoreMark = "1";
		return eyeScoreResult;
	}

	/**
	 * Parses the landmarks at the given target width and stores fourteen raw, unnormalized spans
	 * in AppStore. It neither reads nor sets screenWidth.
	 */
	public static void extractFaceDistances(String paramString,
			int paramInt1, int paramInt2, int paramInt3, int paramInt4) {

		points = new HashMap();
		// paramInt4 also selects the AppStore point slot. 0 goes to firstPoints and 1 to
		// secondPoints. Any other value goes to landmarks, even though the distances go to
		// secondDistances.
		parsePoints(paramString, paramInt1, paramInt2, paramInt3, paramInt4);
		FaceDistances localFaceDistances = new FaceDistances();

		// distance1 to distance7 pair points of the first array whose indices sum to 14: 00–014,
		// 01–013, down to 06–08.
		localFaceDistances.distance1 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("00")).x
				- ((PointF) points.get("014")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("00")).y
						- ((PointF) points.get("014")).y), 2.0D));
		localFaceDistances.distance2 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("01")).x
				- ((PointF) points.get("013")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("01")).y
						- ((PointF) points.get("013")).y), 2.0D));
		localFaceDistances.distance3 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("02")).x
				- ((PointF) points.get("012")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("02")).y
						- ((PointF) points.get("012")).y), 2.0D));
		localFaceDistances.distance4 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("03")).x
				- ((PointF) points.get("011")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("03")).y
						- ((PointF) points.get("011")).y), 2.0D));
		localFaceDistances.distance5 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("04")).x
				- ((PointF) points.get("010")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("04")).y
						- ((PointF) points.get("010")).y), 2.0D));
		localFaceDistances.distance6 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("05")).x
				- ((PointF) points.get("09")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("05")).y
						- ((PointF) points.get("09")).y), 2.0D));
		localFaceDistances.distance7 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("06")).x
				- ((PointF) points.get("08")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("06")).y
						- ((PointF) points.get("08")).y), 2.0D));
		localFaceDistances.eyeDistance = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("42")).x
				- ((PointF) points.get("32")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("42")).y
						- ((PointF) points.get("32")).y), 2.0D));
		localFaceDistances.distance8 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("52")).x
				- ((PointF) points.get("56")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("52")).y
						- ((PointF) points.get("56")).y), 2.0D));
		localFaceDistances.distance9 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("54")).x
				- (((PointF) points.get("58")).x + ((PointF) points.get("50")).x) / 2.0F), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("54")).y
						- (((PointF) points.get("58")).y + ((PointF) points.get("50")).y) / 2.0F), 2.0D));
		localFaceDistances.distance10 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("07")).x
				- (((PointF) points.get("23")).x + ((PointF) points.get("13")).x) / 2.0F), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("07")).y
						- (((PointF) points.get("23")).y + ((PointF) points.get("13")).y) / 2.0F), 2.0D));
		localFaceDistances.distance11 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("66")).x
				- ((PointF) points.get("60")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("66")).y
						- ((PointF) points.get("60")).y), 2.0D));
		localFaceDistances.distance12 = Math.sqrt(Math.pow(Math.abs(((PointF) points.get("69")).x
				- ((PointF) points.get("07")).x), 2.0D)
				+ Math.pow(Math.abs(((PointF) points.get("69")).y
						- ((PointF) points.get("07")).y), 2.0D));

		// Only a non-zero paramInt4 marks resultStatus "ok". A call with 0 fills firstDistances
		// without it, so the status reflects the second measurement.
		if (paramInt4 == 0) {
			AppStore.firstDistances = localFaceDistances;
		} else {
			AppStore.secondDistances = localFaceDistances;
			AppStore.resultStatus = "ok";
		}
	}

	/**
	 * Fills points from the seven arrays, scaling x by targetWidth/width and y by i/height.
	 * slot selects which AppStore field receives the map.
	 */
	private static void parsePoints(String json, int width,
			int height, int targetWidth, int slot) {
		// i is the height scaled by the same factor as the width. Example: 720×960 to width 1080
		// gives i = 1440, so y = 100 becomes 150.
		int i = height * targetWidth / width;
		// A missing array or field raises JSONException, which is printed and swallowed. The
		// points read so far stay in the map, but no AppStore field is assigned.
		try {
			JSONObject localJSONObject = new JSONObject(json);
			// Since j is a single digit placed first, every key is unique. "014" can only be the
			// array 0, index 14 point.
			for (int j = 0; j < 7; j++) {
				JSONArray tmp = null;
				switch (j) {
				default:
					break;
				case 0:
					tmp = localJSONObject.getJSONArray("lian");
					break;
				case 1:
					tmp = localJSONObject.getJSONArray("zuoMei");
					break;
				case 2:
					tmp = localJSONObject.getJSONArray("youMei");
					break;
				case 3:
					tmp = localJSONObject.getJSONArray("zuoYan");
					break;
				case 4:
					tmp = localJSONObject.getJSONArray("youYan");
					break;
				case 5:
					tmp = localJSONObject.getJSONArray("biziLunkuo");
					break;
				case 6:
					tmp = localJSONObject.getJSONArray("zui");
					break;
				}
				// keys are the group index followed by the point index, e.g. "07" or "014"
				for (int k = 0; k < tmp.length(); k++) {
					JSONObject localJSONObject2 = tmp.getJSONObject(k);
					PointF point = new PointF();
					// Integer arithmetic truncates each coordinate. Example: x = 101 with 1080 /
					// 720 gives 109080 / 720 = 151, not 151.5.
					point.x = (localJSONObject2.getInt("x") * targetWidth / width);
					point.y = (localJSONObject2.getInt("y") * i / height);
					points.put(j + "" + k, point);
				}
			}
			// Assignment happens only after all seven arrays parse. slot 0 goes to firstPoints, 1
			// to secondPoints, and anything else to landmarks.
			switch (slot) {
			default:
				AppStore.landmarks = points;
				break;
			case 0:
				AppStore.firstPoints = points;
				break;
			case 1:
				AppStore.secondPoints = points;
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
