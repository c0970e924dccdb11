// Stands in for android-wheel's OnWheelScrollListener (the app's shrunk name).
package kankan.wheel.widget;

public interface c {
	// a drag started
	void a();

	// the drag finished
	void b();
}
