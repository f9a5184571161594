/*
 * Serializes a second generic custom event with event id 21 and name "custom2", with four optional
 * string fields sent as "key1" to "key4". The setters store values and return this for chaining.
 * toJSONObject then hands each one to the shared string writer in MIDefaultEvent, which leaves out
 * unset values, validates the others and copies them into a new JSONObject. It returns nothing
 * partial when validation fails.
 */
package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MICustomEvent2 extends MIDefaultEvent {
    /**
     * These identify this event once the constructor has passed them up through setEventId and
     * setEventName.
     */
    private static final int DEFAULT_EVENT_ID = 21;
    private static final String DEFAULT_EVENT_NAME = "custom2";

    private static final String KEY1 = "key1";
    private static final String KEY2 = "key2";
    private static final String KEY3 = "key3";
    private static final String KEY4 = "key4";

    /**
     * Every key starts at Defaults.NULL_STRING. A key never set, or set to null, is not sent.
     */
    private EventParam<String> mKey1 = new EventParam<String>(KEY1, Defaults.NULL_STRING);
    private EventParam<String> mKey2 = new EventParam<String>(KEY2, Defaults.NULL_STRING);
    private EventParam<String> mKey3 = new EventParam<String>(KEY3, Defaults.NULL_STRING);
    private EventParam<String> mKey4 = new EventParam<String>(KEY4, Defaults.NULL_STRING);

    public MICustomEvent2() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    /**
     * @param key1 key1
     * @return MICustomEvent2 object
     */
    public MICustomEvent2 setKey1(String key1) {
        mKey1.set(key1);
        return this;
    }

    /**
     * @param key2 key2
     * @return MICustomEvent2 object
     */
    public MICustomEvent2 setKey2(String key2) {
        // Each call overwrites the previous key2 value, so only the last value set before
        // serialization is sent.
        mKey2.set(key2);
        return this;
    }

    /**
     * @param key3 key3
     * @return MICustomEvent2 object
     */
    public MICustomEvent2 setKey3(String key3) {
        mKey3.set(key3);
        return this;
    }

    /**
     * @param key4 key4
     * @return MICustomEvent2 object
     */
    public MICustomEvent2 setKey4(String key4) {
        mKey4.set(key4);
        return this;
    }

    @Override
    boolean isSendable() {
        // The answer is constant, so this event stays sendable even when no key holds a value.
        return true;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject json = new JSONObject();

        try {
            // A rejected value throws MobileInsightException here, and any keys already put are
            // lost along with the local object.
            setEventDataToJSONObject(json, mKey1.getKey(), mKey1.get());
            setEventDataToJSONObject(json, mKey2.getKey(), mKey2.get());
            setEventDataToJSONObject(json, mKey3.getKey(), mKey3.get());
            setEventDataToJSONObject(json, mKey4.getKey(), mKey4.get());
        } catch (JSONException e) {
            Logger.error("Failed to add custom event2 data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            Logger.error("Failed to add custom event2 data because or validation error");
            throw e;
        }

        return json;
    }

}
