/*
 * A small clock theme as plain getters and setters: besides BaseWidget's name, bottom background,
 * id, preview and active flag, it holds a top background and ten digit images. ClockHelper puts
 * the ten digit getters into an array in order zero to nine and picks the entry whose index is the
 * digit's value. PremiumClock extends it for the other clock layouts.
 */
package com.galrobex.themes.vo;

/**
 * A small clock theme: top and bottom backgrounds and one digit image for each of 0 to 9 (five is
 * called "fifth", as in the table).
 */
public class SmallClock extends BaseWidget {

	private int bgTop;

	/**
	 * Each digit holds an image id that ClockHelper returns as is for that digit; one never set
	 * stays 0.
	 */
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

	public int getBgTop() {
		return bgTop;
	}

	public void setBgTop(int bgTop) {
		this.bgTop = bgTop;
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
