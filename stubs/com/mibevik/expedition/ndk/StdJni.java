// Stand-in for the connector's native diagnosis library (com.mibevik.expedition.ndk, a device
// library not available here): the environment the library's callbacks run in.
package com.mibevik.expedition.ndk;

/**
 * Holds the library's state: the vehicle file path set before diagnosis starts and the status
 * code of the last exchange with the connector (0 ok, -14 failed), which CToJava sets.
 */
public class StdJni {
	private static volatile String callbackPath = "";
	private static volatile int stateCode = 0;

	public void setCallbackEnv(String path) {
		callbackPath = path;
	}

	public void setStateCode(int code) {
		stateCode = code;
	}

	static String callbackPath() {
		return callbackPath;
	}

	static int stateCode() {
		return stateCode;
	}
}
