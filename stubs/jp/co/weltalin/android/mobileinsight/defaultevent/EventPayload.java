// Part of the stand-in for the analytics SDK's engine (see MobileInsightEngine): reaches the events'
// package-private isSendable() and toJSONObject().
package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    public static boolean isSendable(MIDefaultEvent event) {
        return event.isSendable();
    }

    public static JSONObject toJSONObject(MIDefaultEvent event) throws JSONException, MobileInsightException {
        return event.toJSONObject();
    }
}
