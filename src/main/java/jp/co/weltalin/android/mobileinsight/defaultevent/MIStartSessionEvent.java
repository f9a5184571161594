/*
 * Defines a start-session event with a fixed name and id and no parameters: toJSONObject returns
 * an empty JSONObject and isSendable always returns true.
 */
package jp.co.weltalin.android.mobileinsight.defaultevent;

import org.json.JSONObject;

public class MIStartSessionEvent extends MIDefaultEvent {

  private static final String DEFAULT_EVENT_NAME = "start_session";
  private static final int DEFAULT_EVENT_ID = 1;

  public MIStartSessionEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  @Override
  JSONObject toJSONObject() {
    JSONObject eventData = new JSONObject();

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
