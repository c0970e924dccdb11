// Stands in for the app's shrunk name of Universal Image Loader's QueueProcessingType; its constant is the real one.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class h {
	public static final QueueProcessingType LIFO = QueueProcessingType.LIFO;
}
