/*
 * Static date helpers built on Calendar: one shifts a Date by whole days, the other formats epoch
 * milliseconds with the default locale's SimpleDateFormat pattern.
 */
package com.galrobex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateHelper {
	
	private DateHelper() {
	}
	
	public static final Date addDays(final Date aDate, final int aNumberOfDays) {
        final Calendar myCalendar = Calendar.getInstance();

        myCalendar.setTime(aDate);
        // Adding to DAY_OF_MONTH rolls over month and year ends, so Jan 30 plus 3 gives Feb 2, and
        // negative counts go backwards.
        myCalendar.add(Calendar.DAY_OF_MONTH, aNumberOfDays);
        
        return myCalendar.getTime();
    }
	
	public static final String getFormattedDate(long timeMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMillis);
		SimpleDateFormat sdf = new SimpleDateFormat();
		return sdf.format(c.getTime());
	}

}
