package com.iflytek.voiceads;

/**
 * Stand-in for the iFlytek voiceads SDK's load failure: a code and a message.
 */
public class AdError {

	private int errorCode;
	private String message;

	public AdError(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
