package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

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
    private EventParam<Integer> mUiAchievement = new EventParam<Integer>(
            UI_ACHIEVEMENT, -1);
    /**
     * The initial BooleanValue is skipped only if its intValue() is -1, as the base class checks.
     */
    private EventParam<BooleanValue> mSuccess = new EventParam<BooleanValue>(SUCCESS, new BooleanValue());
    private EventParam<String> mEvent = new EventParam<String>(EVENT, Defaults.NULL_STRING);

    public MIEndLevelEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    /**
     * @param event Event name which fired this event.
     * @return MIEndLevelEvent object
     */
    public MIEndLevelEvent setEvent(String event) {
        mEvent.set(event);
        return this;
    }

    /**
     * @param uiAchievement UI achievement rate or grade.
     * @return MIEndLevelEvent object
     */
    public MIEndLevelEvent setUiAchievement(int uiAchievement) {
        // The int is boxed into the holder and unboxed again when it is passed to the int
        // overload.
        mUiAchievement.set(uiAchievement);
        return this;
    }

    /**
     * @param success the flag of success or not.
     * @return MIEndLevelEvent object
     */
    public MIEndLevelEvent setSuccess(boolean success) {
        // A new BooleanValue replaces any earlier success flag.
        mSuccess.set(new BooleanValue(success));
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
            setEventDataToJSONObject(json, mEvent.getKey(), mEvent.get());
            setEventDataToJSONObject(json, mUiAchievement.getKey(), mUiAchievement.get());
            setEventDataToJSONObject(json, mSuccess.getKey(), mSuccess.get());
        } catch (JSONException e) {
            Logger.error("Failed to add endLevel event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            Logger.error("Failed to add endLevel event data because of validation error");
            throw e;
        }

        return json;
    }

}
