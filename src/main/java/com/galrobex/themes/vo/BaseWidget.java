package com.galrobex.themes.vo;

import com.galrobex.weather.vo.Displayable;

/**
 * What every widget theme row holds: besides the id, preview and active flag of a Displayable,
 * a name and the bottom background image.
 */
public class BaseWidget extends Displayable {

	private String name;
	/**
	 * A drawable resource id, like every image field of the theme value objects.
	 */
	private int bgBottom;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBgBottom() {
		return bgBottom;
	}

	public void setBgBottom(int bgBottom) {
		this.bgBottom = bgBottom;
	}
}
