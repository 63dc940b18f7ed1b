/*
 * Writes an exception to Android's error log under the tag Print, with its stack trace.
 */
package com.my.city.app;

import android.util.Log;

/**
 * The Class Print, the app's log.
 */
public class Print {

	/**
	 * Logs an exception.
	 *
	 * @param e The exception
	 */
	public static void log(Exception e) {
		Log.e("Print", String.valueOf(e), e);
	}
}
