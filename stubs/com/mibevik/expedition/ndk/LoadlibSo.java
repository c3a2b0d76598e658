// Stand-in for the connector's native diagnosis library (com.mibevik.expedition.ndk): the loader
// of its shared objects. Nothing native exists here, so loading only marks the library ready.
package com.mibevik.expedition.ndk;

public class LoadlibSo {
	private static volatile boolean loaded = false;

	/** Loads the libraries for a local (not demo, not remote) diagnosis. */
	public static void loadLibsNotDemoRemote() {
		loaded = true;
	}

	static boolean loaded() {
		return loaded;
	}
}
