// Stand-in for the Tapjoy ad SDK: no ad service is reached; calls are logged, and a connect with
// an app id succeeds.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    static final String TAG = "Tapjoy";
    private static boolean connected;

    public static String getVersion() {
        // A fixed string, not an SDK version number.
        return "stand-in";
    }

    public static void setGcmSender(String senderId) {
        Log.d(TAG, "setGcmSender " + senderId);
    }

    public static void setActivity(Activity activity) {
        Log.d(TAG, "setActivity " + activity);
    }

    /**
     * Succeeds or fails at once, based only on whether appId is non-empty, and calls the listener
     * before returning. The SDK connects to its service and calls back later.
     */
    public static void connect(Context context, String appId, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        if (flags != null && "true".equals(flags.get("TJC_OPTION_ENABLE_LOGGING"))) {
            TapjoyLog.setDebugEnabled(true);
        }
        connected = appId != null && !appId.isEmpty();
        Log.d(TAG, "connect " + appId + ": " + (connected ? "connected" : "failed"));
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static void onActivityStart(Activity activity) {
        Log.d(TAG, "onActivityStart " + activity);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void trackEvent(String category, String name, long value) {
        Log.d(TAG, "trackEvent " + category + " " + name + " " + value);
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2) {
        Log.d(TAG, "trackEvent " + category + " " + name + " " + parameter1 + " " + parameter2);
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2,
                                  long value) {
        Log.d(TAG, "trackEvent " + category + " " + name + " " + parameter1 + " " + parameter2 + " " + value);
    }

    public static void setUserCohortVariable(int index, String value) {
        Log.d(TAG, "setUserCohortVariable " + index + " " + value);
    }

    public static void setDeviceToken(String token) {
        Log.d(TAG, "setDeviceToken " + token);
    }
}
