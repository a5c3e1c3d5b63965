package com.galrobex.weather.vo;

/**
 * One page of the theme picker: the row id of a theme, its preview image and whether it is the
 * active theme of its type. The theme value objects extend it.
 */
public class Displayable {

	private long id;
	private int preview;
	/**
	 * ThemeCreator seeds exactly one theme of each type with this set.
	 */
	private boolean active;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getPreview() {
		return preview;
	}

	public void setPreview(int preview) {
		this.preview = preview;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
