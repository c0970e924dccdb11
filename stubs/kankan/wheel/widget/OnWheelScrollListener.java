// Stands in for android-wheel's OnWheelScrollListener.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	// a drag started
	void onScrollingStarted(WheelView wheel);

	// the drag finished
	void onScrollingFinished(WheelView wheel);
}
