/*
 * Key listener that lets through only the characters it was built with; validChars supplies digits
 * and ASCII letters.
 */
package com.velneria.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只接受给定字符的输入 (车牌、VIN、WiFi名称和密码)
 */
public class InputKey extends NumberKeyListener {

	/** 数字和英文字母 */
	public static final String validChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final char[] acceptedChars;

	public InputKey(String chars) {
		acceptedChars = chars.toCharArray();
	}

	@Override
	protected char[] getAcceptedChars() {
		return acceptedChars;
	}

	/**
	 * Reported as plain text so a text keyboard is offered.
	 */
	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
