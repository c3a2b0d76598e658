package com.renvenix.golo3.tools;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * Money amounts with two decimals, e.g. 12.5 as "12.50".
	 */
	public static final java.text.DecimalFormat numFormat5 = new java.text.DecimalFormat("0.00");

	/**
	 * Totals with two decimals, e.g. 99 as "99.00".
	 */
	public static final java.text.DecimalFormat num2Format = new java.text.DecimalFormat("0.00");

	/**
	 * True when the text is one or more digits.
	 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * True for null, "", blanks only, or the text "null".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * An 11-digit mobile number shown as "138 1234 5678"; other text is returned as it is.
	 */
	public static String getFormatPhone(String phone) {
		if (phone == null || !phone.matches("\\d{11}")) {
			return phone;
		}
		return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
	}

	/**
	 * A nickname of 2 to 20 Chinese characters, letters, digits or underscores.
	 */
	public static boolean isNickNameFormat(String nickName) {
		return nickName != null && nickName.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{2,20}");
	}

	/**
	 * 汉字转为拼音（小写、无空格），其他字符原样保留
	 */
	public static String getPingYin(String src) {
		if (src == null) {
			return "";
		}
		return android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(src)
				.replace(" ", "").toLowerCase();
	}

	/**
	 * 价格前加人民币符号, 例如 "2.0" 为 "¥2.0"
	 */
	public static String getPriceWithMoneySymbol(String price) {
		return "¥" + price;
	}

	/**
	 * 性别文字: 1 为男, 0 为女, 其它为空
	 */
	public static String getUserGender(int sex) {
		if (sex == 1) {
			return "男";
		} else if (sex == 0) {
			return "女";
		}
		return "";
	}
}
