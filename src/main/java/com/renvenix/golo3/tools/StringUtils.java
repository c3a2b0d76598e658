package com.renvenix.golo3.tools;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * True for null, "", blanks only, or the text "null".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}
}
