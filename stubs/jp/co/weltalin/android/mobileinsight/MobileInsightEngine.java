// Stand-in for the analytics SDK's engine behind the MobileInsight facade. The analytics service
// can't be had here: a sendable event is kept and logged instead of being sent to it.
package jp.co.weltalin.android.mobileinsight;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.mobileinsight.c.d.UserDataStore;
import jp.co.weltalin.android.mobileinsight.d.Logger;
import jp.co.weltalin.android.mobileinsight.defaultevent.EventPayload;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIDefaultEvent;

import org.json.JSONException;
import org.json.JSONObject;

class MobileInsightEngine {
    private static final String TAG = "MobileInsight";
    /** The stand-in's own host on this machine, used when init is given none. */
    static final String DEFAULT_HOST = "http://localhost:8080/";
    private static final MobileInsightEngine INSTANCE = new MobileInsightEngine();

    Application application;
    String spaceId;
    String secretKey;
    String host;
    Uri openUrl;
    String referrer;
    boolean resumed;
    final List<JSONObject> sent = new ArrayList<JSONObject>();
    private MobileInsight.DeepLinkListener deepLinkListener;

    static MobileInsightEngine getInstance() {
        return INSTANCE;
    }

    void init(Application application, String spaceId, String secretKey) {
        init(application, spaceId, secretKey, DEFAULT_HOST);
    }

    void init(Application application, String spaceId, String secretKey, String host) {
        this.application = application;
        this.spaceId = spaceId;
        this.secretKey = secretKey;
        this.host = host;
        Log.i(TAG, "init space " + spaceId + " on " + host);
    }

    void addEvent(MIDefaultEvent event) {
        if (application == null) {
            Log.e(TAG, "not initialised; event " + event.getEventName() + " not sent");
            return;
        }
        if (!EventPayload.isSendable(event)) {
            Log.e(TAG, "event " + event.getEventName() + " is not sendable");
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("space_id", spaceId);
            payload.put("event_id", event.getEventId());
            payload.put("event_name", event.getEventName());
            payload.put("data", EventPayload.toJSONObject(event));
            sent.add(payload);
            Log.i(TAG, "sent " + payload);
        } catch (JSONException | MobileInsightException e) {
            Log.e(TAG, "event " + event.getEventName() + " not sent: " + e);
        }
    }

    void addEvent(Context context, MIDefaultEvent event) {
        addEvent(event);
    }

    void setOpenURL(Uri uri) {
        openUrl = uri;
        Log.i(TAG, "open url " + uri);
        if (deepLinkListener != null) {
            deepLinkListener.onReceivedMobileInsightDeeplink(uri);
        }
    }

    void setDeeplinkListener(MobileInsight.DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    void openBrowser(Context context) {
        openBrowser(context, host);
    }

    void openBrowser(Context context, String host) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(host));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void onResume() {
        resumed = true;
        Log.i(TAG, "resumed");
    }

    void onPause() {
        resumed = false;
        Log.i(TAG, "paused");
    }

    void start(Context context) {
        onResume();
    }

    void finish(Context context) {
        onPause();
    }

    MIUserData getUserData() {
        return UserDataStore.from(application).load();
    }

    void setUserData(MIUserData userData) {
        UserDataStore.from(application).save(userData);
    }

    void clearUserData() {
        UserDataStore.from(application).save(new MIUserData());
    }

    void onReceive(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
        Log.i(TAG, "install referrer " + referrer);
    }

    void setDebug(boolean enableLog) {
        Logger.setDebug(enableLog);
    }

    void showSdkLog(boolean enable) {
        Logger.setDebug(enable);
    }
}
