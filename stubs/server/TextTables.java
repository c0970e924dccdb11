package server;

import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's text services: small tables of the stand-in's own, chosen by the
 * request's values (score band, gender, face type, date, distances).
 */
final class TextTables {

	static final String[] VERSES = { "天庭饱满，地阁方圆，一生福禄自天来", "眉清目秀，鼻正口方，贵人相助事业昌",
			"五官端正，神采内敛，稳中求进可成事", "面相平和，勤勉持家，积少成多渐丰盈", "相由心生，修身养性，厚积薄发待时来" };
	static final String[] LUCK = { "大吉之相", "上吉之相", "吉", "中吉", "平" };
	/** [gender male, female, other][type j, k] */
	static final String[][] PERSONALITY = {
			{ "主人性格类型：[稳重踏实/外冷内热]，其具体表现为：做事有条理，言出必行，不轻易表露情感，对朋友讲义气。",
					"主人性格类型：[豪爽大方/敢作敢当]，其具体表现为：心直口快，遇事果断，喜欢结交朋友，偶尔急躁。" },
			{ "主人性格类型：[温柔细腻/外柔内刚]，其具体表现为：待人体贴，心思缜密，遇到困难时比谁都坚强。",
					"主人性格类型：[开朗活泼/热情奔放]，其具体表现为：笑容常在，乐于助人，身边总是围着一群好朋友。" },
			{ "主人性格类型：[不善表达/内敛谨慎]，其具体表现为：在乎别人的看法，先考虑别人的感受，再作出相应的配合。",
					"主人性格类型：[随性自在/乐观豁达]，其具体表现为：不拘小节，随遇而安，凡事都往好处想。" } };

	static final String[] DAILY_TITLE = { "大吉", "上吉", "中吉", "中平", "下下" };
	static final String[] DAILY_WORK = { "天时地利人和俱备，今日所谋之事皆可成。", "贵人在侧，提出的想法容易得到支持。",
			"按部就班即可，稳中有进。", "事务繁杂，宜先理清头绪再动手。", "诸事不顺，宜守不宜攻，静待时机。" };
	static final String[] DAILY_MONEY = { "正财稳定，量入为出，小有积蓄。", "偏财有望，但切忌贪多冒进。" };
	static final String[] DAILY_LOVE = { "主动一些，心仪之人会给你回应。", "温柔以待，感情升温就在今天。", "缘分随时到来，保持好心情。" };
	static final String[] DAILY_HEALTH = { "精力充沛，百病难侵。", "心情舒畅，身体无大碍。", "注意作息，少熬夜。",
			"饮食宜清淡，多喝水。", "容易疲倦，记得多休息。" };

	static final String[] ELEMENT = { "金", "金", "水", "水", "木", "木", "火", "火", "土", "土" };
	static final String[][] BIRTH = {
			// element, traits, body parts, symptoms
			{ "金", "刚毅果断、重情重义", "肺、大肠、呼吸道", "咳嗽气喘、皮肤干燥" },
			{ "水", "聪明机敏、善于变通", "肾、膀胱、耳", "腰膝酸软、耳鸣失眠" },
			{ "木", "仁慈正直、积极向上", "肝、胆、眼睛", "易怒头痛、视力疲劳" },
			{ "火", "热情开朗、礼貌周到", "心、小肠、血脉", "心悸口干、烦躁多梦" },
			{ "土", "诚实稳重、包容厚道", "脾、胃、肌肉", "食欲不振、消化不良" } };
	static final String[] AGE_2040 = { "二十至四十岁：勤奋打拼，事业渐有起色。", "二十至四十岁：广交朋友，贵人运旺。",
			"二十至四十岁：先苦后甜，三十岁后转运。", "二十至四十岁：学业事业两相宜，宜早立志。" };
	static final String[] AGE_4060 = { "四十至六十岁：家业稳固，财源广进。", "四十至六十岁：宜守成，不宜大举投资。",
			"四十至六十岁：子女有成，家庭和睦。", "四十至六十岁：事业达到高峰，名利双收。" };
	static final String[] AGE_60 = { "六十岁以后：安享晚年，儿孙满堂。", "六十岁以后：身体硬朗，宜多走动。",
			"六十岁以后：福寿双全，生活安逸。", "六十岁以后：心态平和，老有所乐。" };

	static final String[] STARS = { "林晓月", "陈子墨", "苏婉清", "周若云", "叶知秋", "沈星河" };

	/** 0 for 100 and up, 1 for 95.., 2 for 90.., 3 for 85.., 4 below or unreadable. */
	static int band(String score) {
		double s;
		try {
			s = Double.parseDouble(score);
		} catch (RuntimeException e) {
			return 4;
		}
		return s >= 100 ? 0 : s >= 95 ? 1 : s >= 90 ? 2 : s >= 85 ? 3 : 4;
	}

	static int gender(String g) {
		return "male".equals(g) || "m".equals(g) ? 0 : "female".equals(g) ? 1 : 2;
	}

	static int type(String t) {
		return "k".equals(t) ? 1 : 0;
	}

	/** "verse:personality:luck:picture code:extra" */
	static String reading(String score, String gender, String type) {
		int b = band(score), g = gender(gender), t = type(type);
		int code = 1 + (b * 4 + t * 2 + g) % 12;
		return VERSES[b] + ":" + PERSONALITY[g][t] + ":" + LUCK[b] + ":" + code + ":" + b;
	}

	/** "title:事业:财运:爱情:健康" */
	static String daily(String score, String gender, String type) {
		int b = band(score);
		return DAILY_TITLE[b] + ":" + DAILY_WORK[b] + ":" + DAILY_MONEY[type(type)] + ":"
				+ DAILY_LOVE[gender(gender)] + ":" + DAILY_HEALTH[b];
	}

	/**
	 * The reading for the standard score an upload token got (0.95 and up falls in band 0, 0.90 in
	 * band 1, and so on); an unknown token gets the lowest band.
	 */
	static String personality(String token) {
		Double s = StandInServer.tokens.get(token);
		String score = s == null ? "0" : String.valueOf(s * 100 + 5);
		return reading(score, "0", token != null && token.hashCode() % 2 != 0 ? "k" : "j");
	}

	/** "element|traits|body parts|symptoms|20-40|40-60|60+" from yyyyMMdd. */
	static String birthday(String date) {
		int year = Integer.parseInt(date.substring(0, 4));
		int month = Integer.parseInt(date.substring(4, 6));
		int day = Integer.parseInt(date.substring(6, 8));
		String e = ELEMENT[year % 10];
		String[] row = BIRTH[0];
		for (String[] r : BIRTH)
			if (r[0].equals(e))
				row = r;
		return row[0] + "|" + row[1] + "|" + row[2] + "|" + row[3] + "|" + AGE_2040[month % 4] + "|"
				+ AGE_4060[day % 4] + "|" + AGE_60[(year + month + day) % 4];
	}

	/**
	 * "ok,<total>,<a>,<b>,<c>,<d>,<picture url>,<name>": the star whose distances (over the eye
	 * distance) come nearest the sent d1..d12 over eye, scored as the couple screen scores two faces.
	 */
	static String starMatch(Map<String, String> q) {
		double eye = Double.parseDouble(q.get("eye"));
		double[] user = new double[13];
		for (int i = 1; i <= 12; i++)
			user[i] = Double.parseDouble(q.get("d" + i)) / eye;
		double[] base = templateDistances();
		int best = 0;
		double[] bestR = null;
		double bestTotal = -1;
		for (int s = 0; s < STARS.length; s++) {
			double[] r = new double[13];
			for (int i = 1; i <= 12; i++) {
				double star = base[i] * (1 + 0.12 * Math.sin(2.3 * s + 1.3 * i));
				r[i] = Math.min(star, user[i]) / Math.max(star, user[i]);
			}
			double total = r[9] * 15 + r[5] * 35 + r[6] * 20 + r[8] * 10 + r[10] * 10 + r[11] * 10;
			if (total > bestTotal) {
				bestTotal = total;
				bestR = r;
				best = s;
			}
		}
		return String.format(Locale.ROOT, "ok,%.2f,%.2f,%.2f,%.2f,%.2f,%s,%s", bestTotal, bestR[5] * 100,
				bestR[6] * 100, bestR[8] * 100, bestR[11] * 100,
				"http://www.server.example:8089/star/" + (best + 1) + ".png", STARS[best]);
	}

	/** The template's d1..d12 over its eye distance, measured as FaceMeasure measures them. */
	static double[] templateDistances() {
		String[] c = FaceStandIn.OWN[0];
		double[] d = new double[13];
		for (int k = 0; k < 7; k++)
			d[k + 1] = dist(c[k], c[14 - k]);
		d[8] = dist("nose_left", "nose_right");
		d[9] = dist("nose_contour_lower_middle", mid("nose_contour_left1", "nose_contour_right1"));
		d[10] = dist("contour_chin", mid("left_eyebrow_upper_middle", "right_eyebrow_upper_middle"));
		d[11] = dist("mouth_left_corner", "mouth_right_corner");
		d[12] = dist("mouth_lower_lip_bottom", "contour_chin");
		double eye = dist("left_eye_right_corner", "right_eye_left_corner");
		for (int i = 1; i <= 12; i++)
			d[i] /= eye;
		return d;
	}

	static double[] mid(String a, String b) {
		double[] p = FaceStandIn.TEMPLATE.get(a), r = FaceStandIn.TEMPLATE.get(b);
		return new double[] { (p[0] + r[0]) / 2, (p[1] + r[1]) / 2 };
	}

	static double dist(String a, String b) {
		return dist(a, FaceStandIn.TEMPLATE.get(b));
	}

	static double dist(String a, double[] r) {
		double[] p = FaceStandIn.TEMPLATE.get(a);
		return Math.hypot(p[0] - r[0], p[1] - r[1]);
	}
}
