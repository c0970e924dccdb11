// Stands in for android-wheel's OnWheelChangedListener (the app's shrunk name).
package kankan.wheel.widget;

public interface b {
	// the wheel's current item changed
	void a();
}
