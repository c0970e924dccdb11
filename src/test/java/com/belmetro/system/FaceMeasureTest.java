package com.belmetro.system;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FaceMeasure's rules on a face built by hand. Read from a 720x720 picture at screen width 720,
 * with the eye centres 34-44 150 apart (= bilie), every length stays in pixels. Each ratio scores
 * 11 - ceil(|ratio - target| / step), times its weight; the total is their sum / 10. The built
 * ratios sit mid-step, away from the ceil's edges.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceMeasureTest {

	/** eye: the 30-32 width; mouth: the 60-66 width; chinY: point 07's y (brows at y 250). */
	static String face(int eye, int mouth, int chinY) {
		return "{" + group("lian", 210, 300, 212, 340, 218, 380, 232, 420, 252, 450, 280, 490, 320, 530,
				360, chinY, 400, 530, 440, 490, 468, 450, 488, 420, 502, 380, 508, 340, 510, 300)
				+ "," + group("zuoMei", 230, 255, 260, 245, 300, 245, 330, 250)
				+ "," + group("youMei", 490, 255, 460, 245, 420, 245, 390, 250)
				+ "," + group("zuoYan", 317 - eye, 300, 275, 290, 317, 300, 275, 310, 285, 300)
				+ "," + group("youYan", 485, 300, 444, 290, 403, 300, 444, 310, 435, 300)
				+ "," + group("biziLunkuo", 345, 310, 340, 360, 318, 410, 335, 420, 360, 427, 385, 420,
						403, 410, 380, 360, 375, 310)
				+ "," + group("zui", 308, 470, 330, 462, 345, 458, 360, 460, 375, 458, 390, 462,
						308 + mouth, 470, 390, 478, 330, 478, 360, chinY - 78) + "}";
	}

	static String group(String name, int... xy) {
		StringBuilder sb = new StringBuilder("\"" + name + "\":[");
		for (int i = 0; i < xy.length; i += 2)
			sb.append(i == 0 ? "" : ",").append("{\"x\":" + xy[i] + ",\"y\":" + xy[i + 1] + "}");
		return sb.append("]").toString();
	}

	@Test
	public void builtFaceGivesScoreLabelAndGrade() {
		// ratio (value, target, step) -> term x weight:
		// nose 54-mid(50,58) / bilie  117/150 = .780  (.76, .04)  -> 10 x 3
		// eye 40-42 / face 00-014      82/300 = .273  (.23, .03)  ->  9 x 5
		// eye 30-32 / 40-42             84/82 = 1.024 (1, .06)    -> 10 x 3
		// eyes 32-42 / nose 52-56       86/85 = 1.012 (1, .06)    -> 10 x 10
		// eyes 32-42 / face            86/300 = .287  (.26, .04)  -> 10 x 2
		// nose 52-56 / nose height     85/117 = .726  (.7, .05)   -> 10 x 5
		// jaw 04-010 / face           216/300 = .720  (.7, .04)   -> 10 x 8
		// mouth 60-66 / face          103/300 = .343  (.33, .03)  -> 10 x 7
		// mouth 69-07 / face           78/300 = .260  (.25, .02)  -> 10 x 15
		// |brows-chin 302 - face 300| = 2: 11 - ceil(2 / 5)      -> 10 x 40
		// (30 + 45 + 30 + 100 + 20 + 50 + 80 + 70 + 150 + 400) / 10 = 97.5
		String face = face(84, 103, 552);
		MeterData data = FaceMeasure.extractFaceRatios(face, 720, 720, 720);
		assertEquals("97", data.score);
		// face 300 / eyes-to-chin 252 = 1.19 < 1.2
		assertEquals("j", data.faceType);
		assertEquals(10, FaceMeasure.evaluateScore(face, 720, 720, 720, 2).score);
		// women (0): the jaw's target .66, 11 - ceil(.06 / .04) = 9: 97.5 - .8 = 96.7 -> grade 9
		assertEquals(9, FaceMeasure.evaluateScore(face, 720, 720, 720, 0).score);
		// men (1): 302 against .95 * 300, 11 - ceil(17 / 5) = 7: 97.5 - 12 = 85.5 -> grade 6
		assertEquals(6, FaceMeasure.evaluateScore(face, 720, 720, 720, 1).score);
	}

	@Test
	public void gradeBandEdges() {
		// From 97.5, each step a widens the eye (30-32) and the mouth one term each (3 + 7 = one
		// point); each step b moves the chin 5 down, one tenth term (4 points). Score 97 - a - 4b.
		int[] eye = { 84, 89, 94, 99 }, mouth = { 103, 112, 121, 130 };
		int[][] scoreGrade = { { 97, 10 }, { 96, 9 }, { 94, 9 }, { 93, 8 }, { 90, 8 }, { 89, 7 },
				{ 87, 7 }, { 86, 6 }, { 84, 6 }, { 83, 5 }, { 80, 5 }, { 79, 4 }, { 77, 4 },
				{ 76, 3 }, { 74, 3 }, { 73, 2 }, { 70, 2 }, { 69, 1 } };
		for (int[] sg : scoreGrade) {
			int a = (97 - sg[0]) % 4, b = (97 - sg[0]) / 4;
			String face = face(eye[a], mouth[a], 552 + 5 * b);
			assertEquals("score " + sg[0], sg[1],
					FaceMeasure.evaluateScore(face, 720, 720, 720, 2).score);
		}
	}

	@Test
	public void coupleFacesKeepTheirOwnPoints() {
		FaceMeasure.extractFaceDistances(face(84, 103, 552), 720, 720, 720, 0);
		FaceMeasure.extractFaceDistances(face(84, 103, 572), 720, 720, 720, 1);
		assertEquals(552, ((PointF) AppStore.firstPoints.get("07")).y, 0);
		assertEquals(572, ((PointF) AppStore.secondPoints.get("07")).y, 0);
	}
}
