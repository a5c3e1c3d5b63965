package com.galrobex.themes.vo;

/**
 * A premium clock theme. Rows are grouped by layoutId (1, 2, 3 and 6, one per clock widget
 * layout); besides the bottom background it has clock, top and centre backgrounds and one digit
 * image for each of 0 to 9 (five is called "fifth", as in the table).
 */
public class PremiumClock extends BaseWidget {

	private int bgClock;
	private int bgTop;
	private int bgCenter;
	private int layoutId;

	private int zero;
	private int one;
	private int two;
	private int three;
	private int four;
	private int fifth;
	private int six;
	private int seven;
	private int eight;
	private int nine;

	public int getBgClock() {
		return bgClock;
	}

	public void setBgClock(int bgClock) {
		this.bgClock = bgClock;
	}

	public int getBgTop() {
		return bgTop;
	}

	public void setBgTop(int bgTop) {
		this.bgTop = bgTop;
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

	public int getZero() {
		return zero;
	}

	public void setZero(int zero) {
		this.zero = zero;
	}

	public int getOne() {
		return one;
	}

	public void setOne(int one) {
		this.one = one;
	}

	public int getTwo() {
		return two;
	}

	public void setTwo(int two) {
		this.two = two;
	}

	public int getThree() {
		return three;
	}

	public void setThree(int three) {
		this.three = three;
	}

	public int getFour() {
		return four;
	}

	public void setFour(int four) {
		this.four = four;
	}

	public int getFifth() {
		return fifth;
	}

	public void setFifth(int fifth) {
		this.fifth = fifth;
	}

	public int getSix() {
		return six;
	}

	public void setSix(int six) {
		this.six = six;
	}

	public int getSeven() {
		return seven;
	}

	public void setSeven(int seven) {
		this.seven = seven;
	}

	public int getEight() {
		return eight;
	}

	public void setEight(int eight) {
		this.eight = eight;
	}

	public int getNine() {
		return nine;
	}

	public void setNine(int nine) {
		this.nine = nine;
	}
}
