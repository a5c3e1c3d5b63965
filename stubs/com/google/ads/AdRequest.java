// Stand-in for the ad service's AdRequest (com.google.ads, the AdMob SDK): a plain request for one ad.
package com.google.ads;

public class AdRequest {

	/**
	 * Why no ad came. The stand-in always delivers its ad, so it names no reason.
	 */
	public enum ErrorCode {
	}
}
