// Stand-in for the market licensing library's LicenseCheckerCallback (com.android.vending.licensing):
// the answers of a licence check.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	/**
	 * How the library was set up or called wrongly. The stand-in never reports one, so it names
	 * none.
	 */
	public enum ApplicationErrorCode {
	}
}
