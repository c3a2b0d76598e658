// Stand-in for the connector's native diagnosis library (com.mibevik.expedition.ndk): the
// diagnosis mode the app sets before the library runs.
package com.mibevik.expedition.ndk;

/**
 * The mode command: 0x2A then the operation (0x03 fast check, 0x05 whole-car check with its
 * scope, 0x08 clear the listed system types, 0x09 fast clear, 0x09 0xFF clear all).
 */
public class CarDiag {
	private static volatile byte[] mode = new byte[] { 0x2A, 0x03, 0x00 };

	public static void setDiagModeJNI(byte[] modeData, int length) {
		byte[] m = new byte[length];
		System.arraycopy(modeData, 0, m, 0, length);
		mode = m;
	}

	static byte[] mode() {
		return mode;
	}
}
