/*
 * Wraps android.util.Log so that each log level can be switched off: each method forwards to the
 * matching Log call when its level flag is set and returns Log's result, otherwise it writes
 * nothing and returns DO_NOTHING.
 */
package com.quasator.prank.free.util;

import android.util.Log;

public class ALog 
{
	static boolean 	isDebuging = true;
	/**
	 * Each level flag copies isDebuging once, when the class initializes, so changing isDebuging
	 * afterwards leaves the level flags as they were.
	 */
	static boolean 	isVerbosable = isDebuging;
	static boolean 	isInformable = isDebuging;
	static boolean 	isDebuggable = isDebuging;
	static boolean 	isWarnable 	 = isDebuging;
	static boolean 	isErrorable  = isDebuging;
	/**
	 * Returned instead of Log's byte count when a level is off, so a caller can tell a skipped
	 * call by the value -1.
	 */
	static final int DO_NOTHING = -1;
	
	public static int v(String tag, String msg) {
		
		if (isVerbosable) {
			return Log.v(tag, msg);
		} else {
			return DO_NOTHING;
		}
	}

	public static int v(String tag, String msg, Throwable tr) {
		if (isVerbosable) {
			return Log.v(tag, msg, tr);
		} else {
			return DO_NOTHING;
		}
	}

	public static int i(String tag, String msg) {
		if (isInformable) {
			return Log.i(tag, msg);
		} else {
			return DO_NOTHING;
		}
	}

	public static int i(String tag, String msg, Throwable tr) {
		if (isInformable) {
			return Log.i(tag, msg, tr);
		} else {
			return DO_NOTHING;
		}
	}

	public static int d(String tag, String msg) {

		if (isDebuggable) {
			return Log.d(tag, msg);
		} else {
			return DO_NOTHING;
		}
	}

	public static int d(String tag, String msg, Throwable tr) {

		if (isDebuggable) {
			return Log.d(tag, msg, tr);
		} else {
			return DO_NOTHING;
		}
	}

	public static int w(String tag, String msg) {
		if (isWarnable) {
			return Log.w(tag, msg);
		} else {
			return DO_NOTHING;
		}
	}

	public static int w(String tag, String msg, Throwable tr) {
		if (isWarnable) {
			return Log.w(tag, msg, tr);
		} else {
			return DO_NOTHING;
		}
	}

	public static int e(String tag, String msg) {
		if (isErrorable) {
			return Log.e(tag, msg);
		} else {
			return DO_NOTHING;
		}
	}

	public static int e(String tag, String msg, Throwable tr) {
		if (isErrorable) {
			return Log.e(tag, msg, tr);
		} else {
			return DO_NOTHING;
		}
	}
}
