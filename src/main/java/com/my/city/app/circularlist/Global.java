package com.my.city.app.circularlist;

/**
 * The Class Global.
 */
public class Global {

	/** The display width in pixels. */
	public static int dw;

	/** The display height in pixels. */
	public static int dh;
}
