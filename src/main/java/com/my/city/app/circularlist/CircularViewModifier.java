package com.my.city.app.circularlist;

/**
 * The Class CircularViewModifier.
 */
public class CircularViewModifier {

	/** The degrees-to-radians factor the circular views share. */
	public static float DEGTORAD = (float) (Math.PI / 180);
}
