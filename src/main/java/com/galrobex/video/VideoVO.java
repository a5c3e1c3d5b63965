package com.galrobex.video;

/**
 * A video size in pixels. Its text, "WIDTHxHEIGHT", starts the names of the video files made for
 * that size.
 */
public class VideoVO {

	private final int width;
	private final int height;

	public VideoVO(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getText() {
		// For example 480 by 800 gives "480x800". Changing this format changes which video files
		// are looked for.
		return width + "x" + height;
	}
}
