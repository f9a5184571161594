// Stand-in for the Tapjoy ad SDK's log: d() writes only while debug logging is on.
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
