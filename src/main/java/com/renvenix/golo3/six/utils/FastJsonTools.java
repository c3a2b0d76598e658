/*
 * Thin static wrappers over fastjson's parse and serialize calls; the Type overload covers generic
 * targets that a plain Class cannot express.
 */
package com.renvenix.golo3.six.utils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

/**
 * FastJson转换工具
 */
public class FastJsonTools {

	public static <T> T parseObject(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static <T> T parseObject(String json, Type type) {
		return JSON.parseObject(json, type);
	}

	public static <T> List<T> parseArray(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}
}
