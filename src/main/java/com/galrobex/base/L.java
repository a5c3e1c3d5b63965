package com.galrobex.base;

import android.util.Log;

/*
 * Simple Log Utility
 * 
 * Which messages are logged is controlled by CURRENT_STATE.
 *
 */
public class L {

	/**
	 * Log state types
	 */
	private static enum LogState {
		INFO, WARNING, ERROR, ALL
	};

	/**
	 * Log state in use
	 */
	public static final LogState CURRENT_STATE = LogState.ALL;

	/**
	 * Log error messages. Log will only be shown if the current_state is
	 * LogState.ERROR or LogState.ALL.
	 * 
	 * @param msg
	 *            Log message
	 */
	public static void e(final String msg) {
		// Cases fall through, so ERROR and ALL both log. With CURRENT_STATE fixed at ALL, every
		// level always logs.
		switch (CURRENT_STATE) {
		case ERROR:
		case ALL:
			final Throwable t = new Throwable();
			final StackTraceElement[] elements = t.getStackTrace();
			// Index 0 is this method and index 1 is its direct caller; calling through a wrapper
			// would tag the wrapper instead.
			final String callerClassName = elements[1].getClassName();
			final String callerMethodName = elements[1].getMethodName();
			final String TAG = LogState.ERROR.name() + " [" + callerClassName + "]";
			Log.e(TAG, "[" + callerMethodName + "] " + msg);
		}
	}
	

	/**
	 * Log information messages. Log will only be shown if the current_state is
	 * LogState.INFO or LogState.ALL.
	 * 
	 * @param msg
	 *            Log message
	 */
	public static void i(final String msg) {
		switch (CURRENT_STATE) {
		case INFO:
		case ALL:
			final Throwable t = new Throwable();
			final StackTraceElement[] elements = t.getStackTrace();
			final String callerClassName = elements[1].getClassName();
			final String callerMethodName = elements[1].getMethodName();
			final String TAG = LogState.INFO.name() + " [" + callerClassName + "]";
			// Info messages go out at debug priority, not info.
			Log.d(TAG, "[" + callerMethodName + "] " + msg);
		}
	}
	
	
	/**
	 * Log warning messages. Log will only be shown if the current_state is
	 * LogState.WARNING or LogState.ALL.
	 * 
	 * @param msg
	 *            Log message
	 */
	public static void w(final String msg) {
		switch (CURRENT_STATE) {
		case WARNING:
		case ALL:
			final Throwable t = new Throwable();
			final StackTraceElement[] elements = t.getStackTrace();
			// Unlike e and i, the tag here uses the caller's file name rather than its class name.
			final String callerFileName = elements[1].getFileName();
			final String callerMethodName = elements[1].getMethodName();
			final String TAG = LogState.WARNING.name() + " [" + callerFileName + "]";
			Log.w(TAG, "[" + callerMethodName + "] " + msg);
		}
	}

}
