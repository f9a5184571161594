/*
 * Builds the data of an invite event: the constructor fixes its name and id, setMethod stores the
 * optional method, and toJSONObject copies it into a new JSONObject through the inherited
 * setEventDataToJSONObject.
 */
package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MIInviteEvent extends MIDefaultEvent {

  /**
   * METHOD is declared below, but as a compile-time constant it is already usable in this
   * initializer.
   */
  private EventParam<String> mMethod = new EventParam<>(METHOD, Defaults.NULL_STRING);

  private static final String DEFAULT_EVENT_NAME = "invite";
  private static final int DEFAULT_EVENT_ID = 15;
  private static final String METHOD = "method";

  public MIInviteEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  public MIInviteEvent setMethod(String method) {
    mMethod.set(method);
    return this;
  }

  @Override
  public JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    // Both failure types are logged and rethrown unchanged, so callers still get the original
    // exception.
    try {
      // "method" is passed under its key, getKey(); it is written only once a value is set.
      setEventDataToJSONObject(eventData, mMethod.getKey(), mMethod.get());
    } catch (JSONException e) {
      Logger.error("Failed to add Invite event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add Invite event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  public boolean isSendable() {
    return true;
  }
}
