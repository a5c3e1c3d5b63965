/*
 * Looks up the default display through the WindowManager service and reads its size in pixels with
 * the deprecated Display getters.
 */
package com.jd.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

final class PropertiesUtils {
		
	@SuppressWarnings("deprecation")
	public static Display getDisplay(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}
	
	/**
	 * Each call fetches the WindowManager again, so width and height are read in separate calls
	 * rather than from one Display.
	 */
	@SuppressWarnings("deprecation")
	public static int getDisplayWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth();
	}
	
	@SuppressWarnings("deprecation")
	public static int getDisplayHeight(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight();
	}
}
