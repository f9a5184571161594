/*
 * Reads two flags, adfurikun_test and adfurikun_detail_log, from the app's manifest meta-data and
 * caches each in a static Boolean on first use.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

class AdrurikunBuildConfig {

    static public int SERVER_TYPE = 4;

    /**
     * Null means not yet read; once set, later calls return the cached value without touching the
     * package manager for the rest of the process.
     */
    private static Boolean isDebugMode;
    public static boolean isDebugMode(Context context) {
        if (isDebugMode != null) {
            return isDebugMode;
        }
        final Bundle bundle = getBundle(context);
        if (bundle == null) {
            isDebugMode = false;
        } else {
            isDebugMode = bundle.getBoolean("adfurikun_test", false);
        }
        return isDebugMode;
    }

    private static Boolean isDetailLog;
    public static boolean isDetailLog(Context context) {
        if (isDetailLog != null) {
            return isDetailLog;
        }
        final Bundle bundle = getBundle(context);
        if (bundle == null) {
            isDetailLog = false;
        } else {
            isDetailLog = bundle.getBoolean("adfurikun_detail_log", false);
        }
        return isDetailLog;
    }

    private static Bundle getBundle(Context context) {
        Bundle bundle = null;
        // Any exception from the lookup is swallowed and null is returned, which both callers turn
        // into a cached false.
        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
        }
        return bundle;
    }
}
