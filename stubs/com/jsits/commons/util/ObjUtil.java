package com.jsits.commons.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;

/** Stand-in for the com.jsits.commons library, which no registry serves. */
public class ObjUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static void setParamValue(Object obj, Field field, String value) throws IllegalAccessException {
		if (value != null) {
			field.setAccessible(true);
			field.set(obj, MAPPER.convertValue(value, field.getType()));
		}
	}
}
