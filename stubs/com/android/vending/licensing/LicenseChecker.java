// Stand-in for the market licensing library's LicenseChecker (com.android.vending.licensing): the
// licence server. There is no server and no key here, so every check is refused.
package com.android.vending.licensing;

public class LicenseChecker {

	/**
	 * Always answers dontAllow.
	 */
	public void checkAccess(LicenseCheckerCallback callback) {
		// The library's checker consults its policy and the licence server; this one does neither.
		callback.dontAllow();
	}
}
