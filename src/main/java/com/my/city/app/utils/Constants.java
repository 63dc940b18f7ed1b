package com.my.city.app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The Class Constants.
 */
public class Constants {

	/** Whether the device is set to its largest fonts. */
	public static boolean deviceMaxFontsSet;

	/** The font color. */
	public static int font_color = Color.BLACK;

	/** The image shown for an icon that can't be loaded, or null. */
	public static Bitmap urlPlaceholder;
}
