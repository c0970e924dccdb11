// Stands in for android-wheel's OnWheelChangedListener.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	// the wheel's current item changed
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
