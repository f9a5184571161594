/*
 * Builds the JSON payload for a deep link tracking event with id 19 and name "deeplink", carrying
 * one string under the key "deeplink_uri". toJSONObject passes the URI to the base class's string
 * writer, which skips an unset value, validates the rest with EventDataValidator and puts it.
 */
package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  A class to send "Tracking Deep Link Event".
 */
public class MIDeepLinkEvent extends MIDefaultEvent {
    private static final int DEFAULT_EVENT_ID = 19;
    private static final String DEFAULT_EVENT_NAME = "deeplink";

    private static final String DEEP_LINK_URI = "deeplink_uri";

    /**
     * The URI starts at Defaults.NULL_STRING, so an event with no URI set has empty JSON.
     */
    private EventParam<String> mDeepLinkUri = new EventParam<String>(DEEP_LINK_URI, Defaults.NULL_STRING);

    public MIDeepLinkEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    /**
     * @param uri deep link URL
     * @return MIDeepLinkEvent object
     */
    public MIDeepLinkEvent setDeepLinkUri(String uri) {
        // A later call replaces the earlier URI.
        mDeepLinkUri.set(uri);
        return this;
    }

    @Override
    boolean isSendable() {
        // Constant true, even with no URI set.
        return true;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject json = new JSONObject();

        try {
            // A URI rejected by validation raises MobileInsightException, which is logged and
            // rethrown with no JSON returned.
            setEventDataToJSONObject(json, mDeepLinkUri.getKey(), mDeepLinkUri.get());
        } catch (JSONException e) {
            Logger.error("Failed to add deep link event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            Logger.error("Failed to add deep link event data because of validation error");
            throw e;
        }

        return json;
    }

}
