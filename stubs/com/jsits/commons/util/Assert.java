package com.jsits.commons.util;

/** Stand-in for the com.jsits.commons library, which no registry serves. */
public class Assert {

	public static void isTrue(boolean condition, int resultCode, String message) throws JsztException {
		if (!condition) {
			throw new JsztException(resultCode, message);
		}
	}
}
