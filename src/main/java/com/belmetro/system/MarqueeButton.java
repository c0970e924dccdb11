package com.belmetro.system;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A one-line button whose text scrolls: it always reports itself focused, so the marquee runs.
 */
public class MarqueeButton extends Button {

	public MarqueeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
