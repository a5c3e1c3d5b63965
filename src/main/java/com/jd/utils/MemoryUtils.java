/*
 * Reads the per-application memory class, in megabytes, from the system ActivityManager service.
 */
package com.jd.utils;

import android.app.ActivityManager;
import android.content.Context;

final class MemoryUtils {
	public static int getAvailableMemory(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		return am.getMemoryClass();
	}
}
