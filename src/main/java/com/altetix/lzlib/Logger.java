/*
 * Writes all messages under one log tag; only debug output can be switched off, through setDebug,
 * while info, error and exception always log.
 */
package com.altetix.lzlib;

import android.util.Log;

public class Logger {
    private static final String LOG_TAG = "altetix";
    private static boolean sDebug       = true;

    public static void debug(final String msg) {
        if (sDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void info(final String msg) {
        Log.i(LOG_TAG, msg);
    }

    public static void error(final String msg) {
        Log.e(LOG_TAG, msg);
    }

    public static void exception(final String msg, final Exception ex) {
        Log.e(LOG_TAG, msg, ex);
        // Also prints the stack trace to standard error, in addition to the logcat entry.
        ex.printStackTrace();
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
