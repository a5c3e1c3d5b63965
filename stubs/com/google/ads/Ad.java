// Stand-in for the ad service's Ad (com.google.ads, the AdMob SDK): an ad that the listener is told about.
package com.google.ads;

public interface Ad {
}
