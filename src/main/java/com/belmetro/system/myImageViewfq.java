package com.belmetro.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Drawn over the couple camera preview: the detected face boxes. new_paizhao_fuqi sets the fields
 * from each detection and then invalidates the view.
 */
public class myImageViewfq extends ImageView {

	/** Screen width / 720, the drawing scale. */
	public float scaleY;
	public int cellWidth, cellHeight;
	/** The face boxes on screen (unused elements null); null when no face was found. */
	public Rect[] cellRects;

	public myImageViewfq(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cellRects == null)
			return;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * scaleY);
		paint.setColor(Color.WHITE);
		for (Rect rect : cellRects) {
			if (rect != null)
				canvas.drawRect(rect, paint);
		}
	}
}
