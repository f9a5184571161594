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

class a_2 {
    private static final String TAG = "MobileInsight";
    /** The stand-in's own host on this machine, used when init is given none. */
    static final String DEFAULT_HOST = "http://localhost:8080/";
    private static final a_2 INSTANCE = new a_2();

    Application application;
    String spaceId;
    String secretKey;
    String host;
    Uri openUrl;
    String referrer;
    boolean resumed;
    final List<JSONObject> sent = new ArrayList<JSONObject>();
    private MobileInsight.DeepLinkListener deepLinkListener;

    static a_2 b() {
        return INSTANCE;
    }

    void a(Application application, String spaceId, String secretKey) {
        a(application, spaceId, secretKey, DEFAULT_HOST);
    }

    void a(Application application, String spaceId, String secretKey, String host) {
        this.application = application;
        this.spaceId = spaceId;
        this.secretKey = secretKey;
        this.host = host;
        Log.i(TAG, "init space " + spaceId + " on " + host);
    }

    void a(MIDefaultEvent event) {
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

    void a(Context context, MIDefaultEvent event) {
        a(event);
    }

    void a(Uri uri) {
        openUrl = uri;
        Log.i(TAG, "open url " + uri);
        if (deepLinkListener != null) {
            deepLinkListener.onReceivedMobileInsightDeeplink(uri);
        }
    }

    void a(MobileInsight.DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    void a(Context context) {
        a(context, host);
    }

    void a(Context context, String host) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(host));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void d() {
        resumed = true;
        Log.i(TAG, "resumed");
    }

    void e() {
        resumed = false;
        Log.i(TAG, "paused");
    }

    void b(Context context) {
        d();
    }

    void c(Context context) {
        e();
    }

    MIUserData f() {
        return UserDataStore.from(application).load();
    }

    void a(MIUserData userData) {
        UserDataStore.from(application).save(userData);
    }

    void g() {
        UserDataStore.from(application).save(new MIUserData());
    }

    void a(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
        Log.i(TAG, "install referrer " + referrer);
    }

    void a(boolean enableLog) {
        Logger.setDebug(enableLog);
    }

    void b(boolean enable) {
        Logger.setDebug(enable);
    }
}
