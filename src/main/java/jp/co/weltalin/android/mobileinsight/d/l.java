package jp.co.weltalin.android.mobileinsight.d;

import android.util.Log;

/**
 * The SDK's log: detail lines only while debug logging is on, error lines always.
 */
public class l {
    private static final String TAG = "MobileInsight";
    private static boolean sDebug = false;

    /** Switches the detail log on or off. */
    public static void a(boolean debug) {
        sDebug = debug;
    }

    public static void b(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
