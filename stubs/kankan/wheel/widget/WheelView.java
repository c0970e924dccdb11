// Stands in for android-wheel's WheelView (members under the app's shrunk names): a vertical picker
// that draws the items around the current one and moves by a drag.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	// items shown above and below the current one
	private static final int SIDE_ITEMS = 2;

	private a adapter;
	private int current;
	private boolean cyclic;
	private final List<b> changedListeners = new ArrayList<b>();
	private final List<c> scrollListeners = new ArrayList<c>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;
	// drag distance not yet turned into whole items
	private float offset;
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (paint.getTextSize() * 2);
	}

	// setAdapter
	public void a(a adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	// getAdapter
	public a a() {
		return adapter;
	}

	// setCurrentItem
	public void a(int index) {
		if (index == current)
			return;
		current = index;
		for (b listener : changedListeners)
			listener.a();
		invalidate();
	}

	// getCurrentItem
	public int b() {
		return current;
	}

	// addChangingListener
	public void a(b listener) {
		changedListeners.add(listener);
	}

	// addScrollingListener
	public void a(c listener) {
		scrollListeners.add(listener);
	}

	// setCyclic(true)
	public void c() {
		cyclic = true;
	}

	// setInterpolator: the wheel snaps to the nearest item at once, so there is no animation to shape
	public void a(Interpolator interpolator) {
	}

	// moves the current item by step, round the ends when cyclic, stopping at them otherwise
	private void move(int step) {
		int count = adapter.b();
		int index = current + step;
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			offset = 0;
			return;
		}
		a(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (c listener : scrollListeners)
					listener.a();
			}
			offset += event.getY() - lastY;
			lastY = event.getY();
			// dragging down brings the earlier items to the middle
			while (offset >= itemHeight) {
				offset -= itemHeight;
				move(-1);
			}
			while (offset <= -itemHeight) {
				offset += itemHeight;
				move(1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (offset >= itemHeight / 2)
				move(-1);
			else if (offset <= -itemHeight / 2)
				move(1);
			offset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (c listener : scrollListeners)
					listener.b();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = itemHeight;
		if (adapter != null)
			width += (int) paint.measureText(adapter.a(adapter.b() - 1));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * (2 * SIDE_ITEMS + 1), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null)
			return;
		float centerY = getHeight() / 2f;
		// the band that marks the current item
		paint.setColor(0x30000000);
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		int count = adapter.b();
		float textShift = -(paint.ascent() + paint.descent()) / 2;
		for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1; i++) {
			int index = current + i;
			if (cyclic)
				index = (index % count + count) % count;
			else if (index < 0 || index >= count)
				continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.a(index), getWidth() / 2f, centerY + offset + i * itemHeight + textShift, paint);
		}
	}
}
