package com.evvemex.meter;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Builds the beauty verdict of the result dialog as "text:drawable id:summary". Parts 0 and 2 are
 * shown in the dialog; part 1 is the certificate background new_zhengshu sets.
 */
final class ResultBuilder {
	// One entry per score band: 9 and up, 8 and up, 7 and up, 6 and up, below 6.
	static final String[] MALE = { "剑眉星目，气宇轩昂，一表人才，万里挑一。", "五官端正，眉清目秀，英气逼人，颇得人缘。",
			"相貌堂堂，神清气爽，耐看型的好男儿。", "面相朴实，憨厚可靠，越看越顺眼。", "其貌不扬，胜在内秀，才华胜过容颜。" };
	static final String[] FEMALE = { "倾国倾城，闭月羞花，美得不可方物。", "眉目如画，肤若凝脂，是难得的美人。",
			"清秀可人，温婉大方，笑起来很甜。", "小家碧玉，端庄耐看，越看越有味道。", "相貌平平，气质取胜，秀外慧中。" };
	static final String[] TITLE = { "绝世容颜", "出众容貌", "秀丽端正", "清秀耐看", "内秀之人" };

	/**
	 * mode is the gender found on the photo ("male"/"female"); any other mode leaves the choice to
	 * sex ("1" male).
	 */
	static String build(Context context, String sex, float score, String mode) {
		int band = score >= 9 ? 0 : score >= 8 ? 1 : score >= 7 ? 2 : score >= 6 ? 3 : 4;
		boolean male = mode.equals("male") || (!mode.equals("female") && sex.equals("1"));
		String text = (male ? MALE : FEMALE)[band];
		return text + ":" + R.drawable.certificate + ":颜值" + new DecimalFormat("0.0").format(score) + "分，" + TITLE[band];
	}
}
