// Stands in for the app's shrunk name of Universal Image Loader's DisplayImageOptions; holds the real one.
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions real;

	d_2(DisplayImageOptions real) {
		this.real = real;
	}
}
