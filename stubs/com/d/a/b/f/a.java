// Stands in for the app's shrunk name of Universal Image Loader's ImageLoadingListener, cut down to the one call the app makes.
package com.d.a.b.f;

public interface a {
	// the picture is in
	void a();
}
