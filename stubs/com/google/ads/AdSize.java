// Stand-in for the ad service's AdSize (com.google.ads, the AdMob SDK): the size of the banner asked for.
package com.google.ads;

public enum AdSize {
	BANNER
}
