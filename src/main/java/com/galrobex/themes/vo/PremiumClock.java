package com.galrobex.themes.vo;

/**
 * A premium clock theme: the backgrounds and digits of a small clock theme, and a clock and a
 * centre background. Rows are grouped by layoutId (1, 2, 3 and 6, one per clock widget layout).
 */
public class PremiumClock extends SmallClock {

	private int bgClock;
	private int bgCenter;
	/**
	 * 1, 2 or 3 for addFamily's rows and 6 for addLargeClock's; ClockHelper passes it to
	 * PremiumClockDAO.getActive.
	 */
	private int layoutId;

	public int getBgClock() {
		return bgClock;
	}

	public void setBgClock(int bgClock) {
		this.bgClock = bgClock;
	}

	public int getBgCenter() {
		return bgCenter;
	}

	public void setBgCenter(int bgCenter) {
		this.bgCenter = bgCenter;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
}
