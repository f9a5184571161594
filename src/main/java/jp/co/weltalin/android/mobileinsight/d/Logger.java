package jp.co.weltalin.android.mobileinsight.d;

import android.util.Log;

/**
 * The SDK's log: detail lines only while debug logging is on, error lines always.
 */
public class Logger {
    private static final String TAG = "MobileInsight";
    /**
     * Static, so one switch covers every caller in the process; it starts off.
     */
    private static boolean sDebug = false;

    /** Switches the detail log on or off. */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void debug(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }

    /**
     * Written whatever sDebug is.
     */
    public static void error(String message) {
        Log.e(TAG, message);
    }
}
