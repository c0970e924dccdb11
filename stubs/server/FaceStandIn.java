package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's face analysis (no landmark detector can be had here). It decodes the
 * uploaded JPEG: a picture of one flat colour is "no face"; any other picture gets the landmarks of
 * one fixed face template fitted to the picture's size, and a standard score from its brightness
 * and contrast.
 */
final class FaceStandIn {

	/** Template points in face units: u across the face (0..1 at contour_left2/right2), v down (chin 1). */
	static final Map<String, double[]> TEMPLATE = new LinkedHashMap<String, double[]>();

	static {
		// contour on an ellipse round (0.5, 0.12); angles below the horizontal, chin at 90
		double[] deg = { -8, 0, 10, 20, 30, 38, 45.6, 55, 67 };
		for (int i = 0; i < 9; i++) {
			double a = Math.toRadians(deg[i]);
			put("contour_left" + (i + 1), 0.5 - 0.5 * Math.cos(a), 0.12 + 0.88 * Math.sin(a));
			put("contour_right" + (i + 1), 0.5 + 0.5 * Math.cos(a), 0.12 + 0.88 * Math.sin(a));
		}
		put("contour_chin", 0.5, 1.0);
		// eyes 0.23 wide, inner corners 0.26 apart, on the line v = 0.12
		eye("left_eye_", 0.14, 0.37);
		eye("right_eye_", 0.63, 0.86);
		brow("left_eyebrow_", 0.10, 0.42);
		brow("right_eyebrow_", 0.58, 0.90);
		// nose: root at v 0.14, 0.372 long (0.76 of the pupil distance), wings 0.26 apart
		put("nose_contour_left1", 0.45, 0.14);
		put("nose_contour_left2", 0.44, 0.28);
		put("nose_contour_left3", 0.40, 0.44);
		put("nose_contour_right1", 0.55, 0.14);
		put("nose_contour_right2", 0.56, 0.28);
		put("nose_contour_right3", 0.60, 0.44);
		put("nose_left", 0.37, 0.48);
		put("nose_right", 0.63, 0.48);
		put("nose_tip", 0.50, 0.47);
		put("nose_contour_lower_middle", 0.50, 0.512);
		// mouth 0.33 wide, lower lip 0.25 above the chin
		put("mouth_left_corner", 0.335, 0.66);
		put("mouth_right_corner", 0.665, 0.66);
		put("mouth_upper_lip_top", 0.50, 0.62);
		put("mouth_upper_lip_bottom", 0.50, 0.655);
		put("mouth_lower_lip_top", 0.50, 0.665);
		put("mouth_lower_lip_bottom", 0.50, 0.75);
		double[] cu = { 0.45, 0.40, 0.36 };
		for (int i = 0; i < 3; i++) {
			put("mouth_upper_lip_left_contour" + (i + 1), cu[i], 0.615 + 0.012 * i);
			put("mouth_upper_lip_right_contour" + (i + 1), 1 - cu[i], 0.615 + 0.012 * i);
			put("mouth_lower_lip_left_contour" + (i + 1), cu[i], 0.745 - 0.022 * i);
			put("mouth_lower_lip_right_contour" + (i + 1), 1 - cu[i], 0.745 - 0.022 * i);
		}
	}

	/** The app's own engine: seven arrays, each a list of template names. */
	static final String[][] OWN = {
			{ "contour_left2", "contour_left3", "contour_left4", "contour_left5", "contour_left7",
					"contour_left8", "contour_left9", "contour_chin", "contour_right9", "contour_right8",
					"contour_right7", "contour_right5", "contour_right4", "contour_right3", "contour_right2" },
			{ "left_eyebrow_left_corner", "left_eyebrow_upper_left_quarter",
					"left_eyebrow_upper_right_quarter", "left_eyebrow_upper_middle", "left_eyebrow_right_corner" },
			{ "right_eyebrow_right_corner", "right_eyebrow_upper_right_quarter",
					"right_eyebrow_upper_left_quarter", "right_eyebrow_upper_middle", "right_eyebrow_left_corner" },
			{ "left_eye_left_corner", "left_eye_top", "left_eye_right_corner", "left_eye_bottom", "left_eye_center" },
			{ "right_eye_right_corner", "right_eye_top", "right_eye_left_corner", "right_eye_bottom", "right_eye_center" },
			{ "nose_contour_left1", "nose_contour_left2", "nose_left", "nose_contour_left3",
					"nose_contour_lower_middle", "nose_contour_right3", "nose_right", "nose_contour_right2",
					"nose_contour_right1" },
			{ "mouth_left_corner", "mouth_upper_lip_left_contour3", "mouth_upper_lip_left_contour1",
					"mouth_upper_lip_top", "mouth_upper_lip_right_contour1", "mouth_upper_lip_right_contour3",
					"mouth_right_corner", "mouth_lower_lip_right_contour2", "mouth_lower_lip_left_contour2",
					"mouth_lower_lip_bottom" } };
	static final String[] OWN_KEYS = { "lian", "zuoMei", "youMei", "zuoYan", "youYan", "biziLunkuo", "zui" };

	static void put(String name, double u, double v) {
		TEMPLATE.put(name, new double[] { u, v });
	}

	static void eye(String p, double left, double right) {
		double w = right - left, c = (left + right) / 2;
		put(p + "left_corner", left, 0.12);
		put(p + "right_corner", right, 0.12);
		put(p + "center", c, 0.12);
		put(p + "pupil", c, 0.12);
		put(p + "top", c, 0.09);
		put(p + "bottom", c, 0.15);
		put(p + "upper_left_quarter", left + w / 4, 0.097);
		put(p + "upper_right_quarter", right - w / 4, 0.097);
		put(p + "lower_left_quarter", left + w / 4, 0.143);
		put(p + "lower_right_quarter", right - w / 4, 0.143);
	}

	static void brow(String p, double left, double right) {
		double w = right - left;
		put(p + "left_corner", left, 0.0);
		put(p + "right_corner", right, 0.0);
		put(p + "upper_middle", left + w / 2, -0.02);
		put(p + "lower_middle", left + w / 2, 0.02);
		put(p + "upper_left_quarter", left + w / 4, -0.015);
		put(p + "upper_right_quarter", right - w / 4, -0.015);
		put(p + "lower_left_quarter", left + w / 4, 0.015);
		put(p + "lower_right_quarter", right - w / 4, 0.015);
	}

	/**
	 * The face box in the picture {left, top, width, height}: 60% of the width, centred, brows at
	 * 30% of the height. Its height equals its width for a 4:5 picture and follows the
	 * picture's own shape only weakly, so other shapes give a slightly longer or wider face.
	 */
	static double[] box(int w, int h) {
		double r = Math.pow(h / (1.25 * w), 0.2);
		double fw = Math.min(0.6 * w, 0.6 * h / r);
		return new double[] { (w - fw) / 2, 0.3 * h, fw, fw * r };
	}

	/** Width, height, mean brightness, contrast (std of brightness); null if no face. */
	static double[] look(byte[] jpeg) {
		BufferedImage img;
		try {
			img = ImageIO.read(new ByteArrayInputStream(jpeg));
		} catch (IOException e) {
			return null;
		}
		if (img == null)
			return null;
		int w = img.getWidth(), h = img.getHeight();
		double n = 0, sum = 0, sq = 0, red = 0, blue = 0, rq = 0, gq = 0, bq = 0, green = 0;
		for (int j = 0; j < h; j += 2) {
			for (int i = 0; i < w; i += 2) {
				int c = img.getRGB(i, j);
				int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
				double l = 0.299 * r + 0.587 * g + 0.114 * b;
				n++;
				sum += l;
				sq += l * l;
				red += r;
				green += g;
				blue += b;
				rq += r * r;
				gq += g * g;
				bq += b * b;
			}
		}
		double spread = Math.max(rq / n - red * red / n / n,
				Math.max(gq / n - green * green / n / n, bq / n - blue * blue / n / n));
		// one flat colour: JPEG noise aside, no channel varies
		if (spread < 16)
			return null;
		double mean = sum / n;
		return new double[] { w, h, mean, Math.sqrt(Math.max(0, sq / n - mean * mean)) };
	}

	/** "ok:<standard score>:<token>": brightness near the middle and good contrast score high. */
	static String upload(byte[] jpeg) {
		double[] s = look(jpeg);
		if (s == null)
			return "f:noface";
		double f = 0.5 * (1 - Math.abs(s[2] - 128) / 128) + 0.5 * Math.min(1, s[3] / 64);
		double score = 0.70 + 0.27 * f;
		CRC32 crc = new CRC32();
		crc.update(jpeg);
		String token = Long.toHexString(crc.getValue());
		StandInServer.tokens.put(token, score);
		return String.format(Locale.ROOT, "ok:%.4f:%s", score, token);
	}

	/** The app's own engine JSON: arrays of {x,y} in pixels of the sent picture. */
	static String ownLandmarks(byte[] jpeg) {
		double[] s = look(jpeg);
		if (s == null)
			return "f:noface";
		double[] b = box((int) s[0], (int) s[1]);
		StringBuilder sb = new StringBuilder("{");
		for (int k = 0; k < OWN.length; k++) {
			sb.append(k == 0 ? "" : ",").append('"').append(OWN_KEYS[k]).append("\":[");
			for (int i = 0; i < OWN[k].length; i++) {
				double[] p = TEMPLATE.get(OWN[k][i]);
				sb.append(i == 0 ? "" : ",").append("{\"x\":").append(Math.round(b[0] + p[0] * b[2]))
						.append(",\"y\":").append(Math.round(b[1] + p[1] * b[3])).append('}');
			}
			sb.append(']');
		}
		return sb.append('}').toString();
	}

	/** {"gender":..,"landmark":{name:{x,y}}} with x and y in percent of the picture. */
	static String namedLandmarks(byte[] jpeg) {
		double[] s = look(jpeg);
		if (s == null)
			return "f:noface";
		double[] b = box((int) s[0], (int) s[1]);
		// the parity of the mean brightness picks the gender
		StringBuilder sb = new StringBuilder("{\"gender\":\"").append((int) s[2] % 2 == 0 ? "female" : "male")
				.append("\",\"landmark\":{");
		boolean first = true;
		for (Map.Entry<String, double[]> e : TEMPLATE.entrySet()) {
			sb.append(first ? "" : ",").append('"').append(e.getKey()).append("\":")
					.append(String.format(Locale.ROOT, "{\"x\":%.2f,\"y\":%.2f}",
							100 * (b[0] + e.getValue()[0] * b[2]) / s[0], 100 * (b[1] + e.getValue()[1] * b[3]) / s[1]));
			first = false;
		}
		return sb.append("}}").toString();
	}

	/** A picture of one colour chosen by seed, encoded as "png" or "jpg". */
	static byte[] solidPicture(String format, int w, int h, int seed) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((float) (seed * 0.618034 % 1), 0.5f, 0.85f));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, format, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
