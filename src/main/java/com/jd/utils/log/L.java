/*
 * Writes logcat messages whose tag and prefix name the calling class or file and method, filtered
 * by a fixed log level.
 */
package com.jd.utils.log;

import android.util.Log;

public class L {

	/**
	 * With ALL, each of e, i and w writes; INFO, WARNING or ERROR would let only the matching
	 * method through.
	 */
	public static final LogState CURRENT_STATE;
	static {
		CURRENT_STATE = LogState.ALL;
	}
	
	private enum LogState {
		INFO, WARNING, ERROR, ALL
	}

	public static void e(String msg) {
		switch (CURRENT_STATE) {
		case ERROR:
		case ALL:
			Throwable t = new Throwable();
			// Index 0 of the trace is this logging method, so index 1 is its caller.
			StackTraceElement[] elements = t.getStackTrace();
			String callerClassName = elements[1].getClassName();
			String callerMethodName = elements[1].getMethodName();
			String TAG = LogState.ERROR.name() + " [" + callerClassName + "]";
			Log.e(TAG, "[" + callerMethodName + "] " + msg);
			break;
		}
	}

	public static void i(String msg) {
		switch (CURRENT_STATE) {
		case INFO:
		case ALL:
			Throwable t = new Throwable();
			StackTraceElement[] elements = t.getStackTrace();
			String callerClassName = elements[1].getClassName();
			String callerMethodName = elements[1].getMethodName();
			String TAG = LogState.INFO.name() + " [" + callerClassName + "]";
			Log.d(TAG, "[" + callerMethodName + "] " + msg);
			break;
		}
	}

	public static void w(String msg) {
		switch (CURRENT_STATE) {
		case WARNING:
		case ALL:
			Throwable t = new Throwable();
			StackTraceElement[] elements = t.getStackTrace();
			// The warning tag uses the caller's source file name rather than its class name.
			String callerFileName = elements[1].getFileName();
			String callerMethodName = elements[1].getMethodName();
			String TAG = LogState.WARNING.name() + " [" + callerFileName
					+ "]";
			Log.w(TAG, "[" + callerMethodName + "] " + msg);
			break;
		}
	}

}
