// Stands in for android-wheel's NumericWheelAdapter: the numbers min..max as text.
package kankan.wheel.widget;

public class NumericWheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	// the item's text
	public String getItem(int index) {
		return Integer.toString(min + index);
	}

	// the number of items
	public int getItemsCount() {
		return max - min + 1;
	}
}
