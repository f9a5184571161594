/*
 * Builds the tutorial analytics event: the constructor fixes its name and id, chained setters fill
 * a content id and a success flag, and toJSONObject writes both into a fresh JSON object, logging
 * and rethrowing any failure.
 */
package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MITutorialEvent extends MIDefaultEvent {

    private static final int DEFAULT_EVENT_ID = 18;
    private static final String DEFAULT_EVENT_NAME = "tutorial";

    private static final String CONTENT_ID = "content_id";
    private static final String SUCCESS = "success";

    /**
     * Until a setter is called, the content id holds Defaults.NULL_STRING and success holds a
     * BooleanValue built with no argument; toJSONObject writes these defaults if the setters are
     * skipped.
     */
    private EventParam<String> mContentId = new EventParam<String>(CONTENT_ID, Defaults.NULL_STRING);
    private EventParam<BooleanValue> mSuccess = new EventParam<BooleanValue>(SUCCESS, new BooleanValue());

    public MITutorialEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    public MITutorialEvent setContentId(String content_id) {
        mContentId.set(content_id);
        return this;
    }

    public MITutorialEvent setSuccess(boolean success) {
        mSuccess.set(new BooleanValue(success));
        return this;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject jsonObject = new JSONObject();
        // Each catch logs a message naming the kind of failure and rethrows the same exception, so
        // the caller still sees it and no partly filled object is returned.
        try {
            setEventDataToJSONObject(jsonObject, mContentId.getKey(), mContentId.get());
            setEventDataToJSONObject(jsonObject, mSuccess.getKey(), mSuccess.get());
        } catch (JSONException e) {
            Logger.error("Failed to add Tutorial event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            Logger.error("Failed to add Tutorial event data because of validation error");
            throw e;
        }
        return jsonObject;
    }

    @Override
    boolean isSendable() {
        return true;
    }

}
