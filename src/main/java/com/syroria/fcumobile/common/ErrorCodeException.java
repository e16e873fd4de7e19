package com.syroria.fcumobile.common;

/**
 * A failure whose code is the string resource of the message to show.
 */
public final class ErrorCodeException extends Exception {
	private final int code;

	public ErrorCodeException(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
