package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.g;
import jp.co.weltalin.android.mobileinsight.d.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom event with four free string fields, sent under the name "custom3" with id 22.
 */
public class MICustomEvent3 extends MIDefaultEvent {
    private static final int DEFAULT_EVENT_ID = 22;
    private static final String DEFAULT_EVENT_NAME = "custom3";

    private static final String KEY1 = "key1";
    private static final String KEY2 = "key2";
    private static final String KEY3 = "key3";
    private static final String KEY4 = "key4";

    /**
     * Every key starts at g.a. A key that is never set, or set to null, is left out of the JSON.
     */
    private b<String> mKey1 = new b<String>(KEY1, g.a);
    private b<String> mKey2 = new b<String>(KEY2, g.a);
    private b<String> mKey3 = new b<String>(KEY3, g.a);
    private b<String> mKey4 = new b<String>(KEY4, g.a);

    public MICustomEvent3() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    /**
     * @param key1 key1
     * @return MICustomEvent3 object
     */
    public MICustomEvent3 setKey1(String key1) {
        // Setting a key again replaces its earlier value.
        mKey1.a(key1);
        return this;
    }

    /**
     * @param key2 key2
     * @return MICustomEvent3 object
     */
    public MICustomEvent3 setKey2(String key2) {
        mKey2.a(key2);
        return this;
    }

    /**
     * @param key3 key3
     * @return MICustomEvent3 object
     */
    public MICustomEvent3 setKey3(String key3) {
        mKey3.a(key3);
        return this;
    }

    /**
     * @param key4 key4
     * @return MICustomEvent3 object
     */
    public MICustomEvent3 setKey4(String key4) {
        mKey4.a(key4);
        return this;
    }

    @Override
    boolean isSendable() {
        return true;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject json = new JSONObject();

        try {
            setEventDataToJSONObject(json, mKey1.a(), mKey1.b());
            setEventDataToJSONObject(json, mKey2.a(), mKey2.b());
            setEventDataToJSONObject(json, mKey3.a(), mKey3.b());
            setEventDataToJSONObject(json, mKey4.a(), mKey4.b());
        } catch (JSONException e) {
            l.e("Failed to add custom event3 data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            l.e("Failed to add custom event3 data because or validation error");
            throw e;
        }

        return json;
    }

}
