// Stands in for android-wheel's NumericWheelAdapter (the app's shrunk name): the numbers min..max as text.
package kankan.wheel.widget;

public class a {
	private final int min;
	private final int max;

	public a(int min, int max) {
		this.min = min;
		this.max = max;
	}

	// the item's text
	public String a(int index) {
		return Integer.toString(min + index);
	}

	// the number of items
	public int b() {
		return max - min + 1;
	}
}
