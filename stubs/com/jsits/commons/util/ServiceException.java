package com.jsits.commons.util;

/** Stand-in for the com.jsits.commons library, which no registry serves. */
public class ServiceException extends RuntimeException {

	private int errorCode;

	public ServiceException(int errorCode, String... parts) {
		super(String.join("", parts));
		this.errorCode = errorCode;
	}

	public ServiceException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
