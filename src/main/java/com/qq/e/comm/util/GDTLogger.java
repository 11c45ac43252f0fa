/*
 * Writes error and info messages to the Android log under one fixed tag.
 */
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
	private static final String TAG = "gdt_ad_mob";

	public static void e(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
