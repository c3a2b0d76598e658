package com.renvenix.golo3.utils;

import java.util.Locale;

/**
 * 语言工具
 */
public class LanguageUtils {

	/**
	 * 当前系统语言, 服务器用的语言名称: 中文为 "zh", 其它为系统语言代码 (如 "en")
	 */
	public static String getlanguage() {
		String language = Locale.getDefault().getLanguage();
		return language == null || language.length() == 0 ? "zh" : language;
	}
}
