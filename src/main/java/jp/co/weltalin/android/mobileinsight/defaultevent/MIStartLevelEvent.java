package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start-level event with an optional page label and nesting level. It is always sendable.
 */
public class MIStartLevelEvent extends MIDefaultEvent {

  private EventParam<String> mEvent = new EventParam<>(EVENT, Defaults.NULL_STRING);
  /**
   * -1 is the starting value. setUiLevel does not check for a positive integer, so 0 or a negative
   * value is stored as given.
   */
  private EventParam<Integer> mUiLevel = new EventParam<>(UI_LEVEL, -1);

  private static final String DEFAULT_EVENT_NAME = "start_level";
  private static final int DEFAULT_EVENT_ID = 16;
  private static final String EVENT = "event";
  private static final String UI_LEVEL = "ui_level";

  public MIStartLevelEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  /**
   * Set the display page of the app when you hit. <br /> This is how much the app (specify "page1"
   * etc human readable string of thousands)<br /> If NULL, "event" will be empty.
   *
   * @param event the display page of the app when you hit.
   * @return this for successive calls.
   */
  public MIStartLevelEvent setEvent(String event) {
    mEvent.set(event);
    return this;
  }

  /**
   * Set the ui level of the display page of the app when you hit. <br /> How nested to level during
   * transition (specify a positive integer)
   *
   * @param uiLevel the ui level of the page.
   * @return this for successive calls.
   */
  public MIStartLevelEvent setUiLevel(int uiLevel) {
    // Autoboxed into Integer and stored without any range check.
    mUiLevel.set(uiLevel);
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // The page label is written before the ui level, each under its own key, getKey().
      setEventDataToJSONObject(eventData, mEvent.getKey(), mEvent.get());
      setEventDataToJSONObject(eventData, mUiLevel.getKey(), mUiLevel.get());
    } catch (JSONException e) {
      Logger.error("Failed to add startLevel event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add startLevel event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
