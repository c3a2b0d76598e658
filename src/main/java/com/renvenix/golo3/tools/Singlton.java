package com.renvenix.golo3.tools;

import java.util.HashMap;

/**
 * Keeps one instance of each class, made with its no-argument constructor on first use.
 * removeAll drops them all, so the next getInstance makes fresh ones (used at logout).
 */
public final class Singlton {

	private static final HashMap<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	private Singlton() {
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getInstance(Class<T> cls) {
		Object instance = instances.get(cls);
		if (instance == null) {
			try {
				java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("can not create instance of " + cls.getName(), e);
			}
			instances.put(cls, instance);
		}
		return (T) instance;
	}

	public static synchronized void removeAll() {
		instances.clear();
	}
}
