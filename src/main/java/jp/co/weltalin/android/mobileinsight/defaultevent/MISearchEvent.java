package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search event with a single optional query. It is always sendable.
 */
public class MISearchEvent extends MIDefaultEvent {

  /**
   * Defaults.NULL_STRING is the starting value, so an unset query is told apart by reference, not by
   * the string.
   */
  private EventParam<String> mQuery = new EventParam<>(QUERY, Defaults.NULL_STRING);

  private static final String DEFAULT_EVENT_NAME = "search";
  private static final int DEFAULT_EVENT_ID = 10;
  private static final String QUERY = "query";

  public MISearchEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  /**
   * Query of search to be send.<br />
   *
   * @param query search word.
   * @return this for successive calls.
   */
  public MISearchEvent setQuery(String query) {
    mQuery.set(query);
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // Exceptions from this call are logged by kind and rethrown unchanged.
      setEventDataToJSONObject(eventData, mQuery.getKey(), mQuery.get());
    } catch (JSONException e) {
      Logger.error("Failed to add search event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add search event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
