package com.galrobex.weather.vo;

/**
 * The four digits of a clock time "hh:mm": hour tens, hour units, minute tens, minute units.
 */
public class ClockNumbers {

	/**
	 * From ClockHelper each is 0 to 9, or -1 where the time has a non-digit; e.g. "12:05" gives 1,
	 * 2, 0, 5.
	 */
	private final int hourLeft;
	private final int hourRight;
	private final int minuteLeft;
	private final int minuteRight;

	public ClockNumbers(int hourLeft, int hourRight, int minuteLeft, int minuteRight) {
		this.hourLeft = hourLeft;
		this.hourRight = hourRight;
		this.minuteLeft = minuteLeft;
		this.minuteRight = minuteRight;
	}

	public int getHourLeft() {
		return hourLeft;
	}

	public int getHourRight() {
		return hourRight;
	}

	public int getMinuteLeft() {
		return minuteLeft;
	}

	public int getMinuteRight() {
		return minuteRight;
	}
}
