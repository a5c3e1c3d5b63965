package com.galrobex.weather.vo;

import com.galrobex.dao.PremiumClockDAO;
import com.galrobex.dao.SmallClockDAO;
import com.galrobex.themes.vo.SmallClock;

/**
 * Turns a formatted clock time into digit images of the active widget theme.
 */
public class ClockHelper {

	/**
	 * Splits a time formatted as "HH:mm" or "hh:mm" into its four digits.
	 */
	public static ClockNumbers getNumbers(String time) {
		// Indexes 0, 1, 3 and 4 skip the colon, e.g. "09:45" gives 0, 9, 4, 5. A string shorter
		// than five characters throws StringIndexOutOfBoundsException.
		return new ClockNumbers(digitAt(time, 0), digitAt(time, 1), digitAt(time, 3),
				digitAt(time, 4));
	}

	/**
	 * Returns the image of one digit (0 to 9) in the active premium clock theme of the layout.
	 */
	public static int getNumberImage(int number, int layoutId) {
		return getNumberImage(number, PremiumClockDAO.getActive(layoutId));
	}

	/**
	 * Returns the image of one digit (0 to 9) in the active small clock theme.
	 */
	public static int getNumberImage(int number) {
		return getNumberImage(number, SmallClockDAO.getActive());
	}

	private static int getNumberImage(int number, SmallClock theme) {
		int[] images = { theme.getZero(), theme.getOne(), theme.getTwo(), theme.getThree(),
				theme.getFour(), theme.getFifth(), theme.getSix(), theme.getSeven(),
				theme.getEight(), theme.getNine() };
		// A number outside 0 to 9, such as the -1 that digitAt gives for a non-digit, throws
		// ArrayIndexOutOfBoundsException.
		return images[number];
	}

	private static int digitAt(String time, int index) {
		return Character.digit(time.charAt(index), 10);
	}
}
