// Stands in for the app's shrunk name of Universal Image Loader's Md5FileNameGenerator; it is the real one.
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
