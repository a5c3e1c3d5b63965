/*
 * Answers whether the device has a connected network, either the active one or one of a given
 * type, by asking the platform connectivity service on every call; nothing is cached, so each
 * answer reflects the state at that moment.
 */
package com.jd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkUtils {

	/**
	 * True when the active network, of any type, is connected.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isOn(Context context) {
		// With no active network the service gives null, which counts as offline instead of
		// throwing.
		NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@SuppressWarnings("deprecation")
	public static boolean isWIFIOn(Context context) {
		// The per-type lookup answers about Wi-Fi alone, even while another network is the active
		// one.
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	@SuppressWarnings("deprecation")
	public static boolean isMobileOn(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * A network type the device does not have counts as not connected.
	 */
	@SuppressWarnings("deprecation")
	private static boolean isConnected(Context context, int networkType) {
		NetworkInfo info = getConnectivityManager(context).getNetworkInfo(networkType);
		return info != null && info.isConnected();
	}

	private static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
