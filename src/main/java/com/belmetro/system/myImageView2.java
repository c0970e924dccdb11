package com.belmetro.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Drawn over a camera preview: the detected face box and the distance hint. The capture screens
 * set the fields from each detection and then invalidate the view.
 */
public class myImageView2 extends ImageView {

	/** Screen height / 720, the drawing scale. */
	public float scale;
	public int screenWidth, screenHeight;
	/** 1 when the face is at the right distance, else 0. */
	public int okFlag;
	/** The hint drawable: new_paizhao_tx_yuan, tx_jin or tx_ok; 0 for none yet. */
	public int tipDrawable;
	/** The face box on screen; all 0 when no face was found. */
	public int faceLeft, faceTop, faceRight, faceBottom;

	public myImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * scale);
		paint.setColor(okFlag == 1 ? Color.GREEN : Color.WHITE);
		canvas.drawRect(faceLeft, faceTop, faceRight, faceBottom, paint);
		if (tipDrawable != 0) {
			// The hint sits centred near the top of the screen.
			Drawable tip = getResources().getDrawable(tipDrawable);
			int left = (screenWidth - tip.getIntrinsicWidth()) / 2;
			int top = screenHeight / 10;
			tip.setBounds(left, top, left + tip.getIntrinsicWidth(), top + tip.getIntrinsicHeight());
			tip.draw(canvas);
		}
	}
}
