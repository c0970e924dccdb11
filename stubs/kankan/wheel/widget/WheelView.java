// Stands in for android-wheel's WheelView: a vertical picker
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

	private NumericWheelAdapter adapter;
	private int current;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();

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

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public NumericWheelAdapter getAdapter() {
		return adapter;
	}

	public void setCurrentItem(int index) {
		if (index == current)
			return;
		int old = current;
		current = index;
		for (OnWheelChangedListener listener : changedListeners)
			listener.onChanged(this, old, current);
		invalidate();
	}

	public int getCurrentItem() {
		return current;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	// the wheel snaps to the nearest item at once, so there is no animation to shape
	public void setInterpolator(Interpolator interpolator) {
	}

	// moves the current item by step, round the ends when cyclic, stopping at them otherwise
	private void move(int step) {
		int count = adapter.getItemsCount();
		int index = current + step;
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			offset = 0;
			return;
		}
		setCurrentItem(index);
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
				for (OnWheelScrollListener listener : scrollListeners)
					listener.onScrollingStarted(this);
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
				for (OnWheelScrollListener listener : scrollListeners)
					listener.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = itemHeight;
		if (adapter != null)
			width += (int) paint.measureText(adapter.getItem(adapter.getItemsCount() - 1));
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
		int count = adapter.getItemsCount();
		float textShift = -(paint.ascent() + paint.descent()) / 2;
		for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1; i++) {
			int index = current + i;
			if (cyclic)
				index = (index % count + count) % count;
			else if (index < 0 || index >= count)
				continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + offset + i * itemHeight + textShift, paint);
		}
	}
}
