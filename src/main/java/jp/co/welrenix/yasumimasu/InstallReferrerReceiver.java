/*
 * Receives broadcast intents, logs each arrival, and passes the context and intent unchanged to
 * MobileInsight.onReceive for handling.
 */
package jp.co.welrenix.yasumimasu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.co.weltalin.android.mobileinsight.MobileInsight;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("yoyo", "YMI InstallReferrerReceiver onReceive");
        // Nothing is read from the intent here.
        MobileInsight.onReceive(context, intent);
    }
}
