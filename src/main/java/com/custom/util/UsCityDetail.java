/*
 * Maps the full names of US states, the District and the territories to their two-letter postal
 * codes. The 56 entries are loaded once by the constructor, and lookups only read the map
 * afterwards. A lookup succeeds only when the caller passes the exact name used as a key here.
 */
package com.custom.util;

import java.util.HashMap;

public class UsCityDetail {

	/**
	 * Keyed by the full name exactly as written in addStates, for example "New York" maps to "NY".
	 * No shown code changes the map after construction.
	 */
	private HashMap<String, String> stateCodes = new HashMap<String, String>();

	public UsCityDetail() {
		// This must run here, because getStateCode reads only this map and would return null for
		// every name if it were empty.
		addStates();
	}

	private void addStates() {
		stateCodes.clear();
		stateCodes.put("Alabama", "AL");
		stateCodes.put("Alaska", "AK");
		stateCodes.put("Arizona", "AZ");
		stateCodes.put("Arkansas", "AR");
		stateCodes.put("California", "CA");
		stateCodes.put("Colorado", "CO");
		stateCodes.put("Connecticut", "CT");
		stateCodes.put("Delaware", "DE");
		stateCodes.put("Florida", "FL");
		stateCodes.put("Georgia", "GA");
		stateCodes.put("Hawaii", "HI");
		stateCodes.put("Idaho", "ID");
		stateCodes.put("Illinois", "IL");
		stateCodes.put("Indiana", "IN");
		stateCodes.put("Iowa", "IA");
		stateCodes.put("Kansas", "KS");
		stateCodes.put("Kentucky", "KY");
		stateCodes.put("Louisiana", "LA");
		stateCodes.put("Maine", "ME");
		stateCodes.put("Maryland", "MD");
		stateCodes.put("Massachusetts", "MA");
		stateCodes.put("Michigan", "MI");
		stateCodes.put("Minnesota", "MN");
		stateCodes.put("Mississippi", "MS");
		stateCodes.put("Missouri", "MO");
		stateCodes.put("Montana", "MT");
		stateCodes.put("Nebraska", "NE");
		stateCodes.put("Nevada", "NV");
		stateCodes.put("New Hampshire", "NH");
		stateCodes.put("New Jersey", "NJ");
		stateCodes.put("New Mexico", "NM");
		stateCodes.put("New York", "NY");
		stateCodes.put("North Carolina", "NC");
		stateCodes.put("North Dakota", "ND");
		stateCodes.put("Ohio", "OH");
		stateCodes.put("Oklahoma", "OK");
		stateCodes.put("Oregon", "OR");
		stateCodes.put("Pennsylvania", "PA");
		stateCodes.put("Rhode Island", "RI");
		stateCodes.put("South Carolina", "SC");
		stateCodes.put("South Dakota", "SD");
		stateCodes.put("Tennessee", "TN");
		stateCodes.put("Texas", "TX");
		stateCodes.put("Utah", "UT");
		stateCodes.put("Vermont", "VT");
		stateCodes.put("Virginia", "VA");
		stateCodes.put("Washington", "WA");
		stateCodes.put("West Virginia", "WV");
		stateCodes.put("Wisconsin", "WI");
		stateCodes.put("Wyoming", "WY");
		// The entries from here on are the District and the territories. Note the capital "Of" in
		// this key, which callers must match exactly.
		stateCodes.put("District Of Columbia", "DC");
		stateCodes.put("American Samoa", "AS");
		stateCodes.put("Guam", "GU");
		stateCodes.put("Northern Mariana Islands", "MP");
		stateCodes.put("Puerto Rico", "PR");
		stateCodes.put("Virgin Islands", "VI");

	}

	/**
	 * The lookup is exact and case-sensitive. getStateCode("Ohio") gives "OH", but "ohio", an
	 * unlisted name or a null name gives null instead of throwing.
	 */
	public String getStateCode(String stateName) {
		return stateCodes.get(stateName);
	}

}
