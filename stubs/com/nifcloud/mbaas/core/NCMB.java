// Replacement for the mBaaS SDK and its server (not served here): objects live in an in-memory
// store, one table per class name, for the life of the process.
package com.nifcloud.mbaas.core;

import android.content.Context;
import android.util.Log;

public class NCMB {
    static String applicationKey;
    static String clientKey;

    public static void initialize(Context context, String applicationKey, String clientKey) {
        NCMB.applicationKey = applicationKey;
        NCMB.clientKey = clientKey;
        Log.d("NCMB", "initialize " + applicationKey);
    }
}
