package com.galrobex.base;

/**
 * A class with commonly used app settings
 */
public class AppSettings {
	
	/**
	 * Contact email address
	 */
	public static final String EMAIL = "support@widgets.example";
	
	/**
	 * Application's website
	 */
	public static final String URL = "http://www.widgets.example";
}
