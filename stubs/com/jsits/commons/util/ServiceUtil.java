package com.jsits.commons.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the com.jsits.commons library, which no registry serves. */
public class ServiceUtil {

	private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

	public static <T> void registService(Class<T> klass, T service) {
		SERVICES.put(klass, service);
	}

	public static <T> T getService(Class<T> klass) {
		return klass.cast(SERVICES.get(klass));
	}
}
