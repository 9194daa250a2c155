package com.jsits.commons.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/** Stand-in for the com.jsits.commons library, which no registry serves. */
public class JsonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String obj2Json(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
