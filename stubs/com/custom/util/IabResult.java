// Stand-in for the app store's in-app billing IabResult (com.custom.util): the outcome of a billing
// operation.
package com.custom.util;

public class IabResult {

	private final boolean success;
	private final String message;

	/**
	 * Takes a success flag, not the library's response code.
	 */
	IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
