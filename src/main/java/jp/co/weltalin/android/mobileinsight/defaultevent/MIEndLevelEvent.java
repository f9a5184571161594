package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.b_2;
import jp.co.weltalin.android.mobileinsight.d.g;
import jp.co.weltalin.android.mobileinsight.d.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  A class to send "End Level Event" definitions.
 */
public class MIEndLevelEvent extends MIDefaultEvent {
    /**
     * Event id and name are fixed for this class; the constructor copies them into the base class.
     */
    private static final int DEFAULT_EVENT_ID = 17;
    private static final String DEFAULT_EVENT_NAME = "end_level";

    private static final String EVENT = "event";
    private static final String UI_ACHIEVEMENT = "ui_achievement";
    private static final String SUCCESS = "success";

    /**
     * -1 marks the achievement as unset, so passing -1 to setUiAchievement also omits it.
     */
    private b<Integer> mUiAchievement = new b<Integer>(
            UI_ACHIEVEMENT, -1);
    /**
     * The initial b_2 is skipped only if its a() is -1, as checked in the base class.
     */
    private b<b_2> mSuccess = new b<b_2>(SUCCESS, new b_2());
    private b<String> mEvent = new b<String>(EVENT, g.a);

    public MIEndLevelEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    /**
     * @param event Event name which fired this event.
     * @return MIEndLevelEvent object
     */
    public MIEndLevelEvent setEvent(String event) {
        mEvent.a(event);
        return this;
    }

    /**
     * @param uiAchievement UI achievement rate or grade.
     * @return MIEndLevelEvent object
     */
    public MIEndLevelEvent setUiAchievement(int uiAchievement) {
        // The int is boxed into the holder and unboxed again when it is passed to the int
        // overload.
        mUiAchievement.a(uiAchievement);
        return this;
    }

    /**
     * @param success the flag of success or not.
     * @return MIEndLevelEvent object
     */
    public MIEndLevelEvent setSuccess(boolean success) {
        // A new b_2 replaces any earlier success flag.
        mSuccess.a(new b_2(success));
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
            setEventDataToJSONObject(json, mEvent.a(), mEvent.b());
            setEventDataToJSONObject(json, mUiAchievement.a(), mUiAchievement.b());
            setEventDataToJSONObject(json, mSuccess.a(), mSuccess.b());
        } catch (JSONException e) {
            l.e("Failed to add endLevel event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            l.e("Failed to add endLevel event data because of validation error");
            throw e;
        }

        return json;
    }

}
