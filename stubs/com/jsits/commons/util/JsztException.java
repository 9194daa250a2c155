package com.jsits.commons.util;

/** Stand-in for the com.jsits.commons library, which no registry serves. */
public class JsztException extends Exception {

	private int resultCode;

	public JsztException(int resultCode, String message) {
		super(message);
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}
}
