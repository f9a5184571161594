package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.g;
import jp.co.weltalin.android.mobileinsight.d.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search event with a single optional query. It is always sendable.
 */
public class MISearchEvent extends MIDefaultEvent {

  /**
   * g.a is the starting value, so an unset query is told apart by a(), not by
   * the string.
   */
  private b<String> mQuery = new b<>(QUERY, g.a);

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
    mQuery.a(query);
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // Exceptions from this call are logged by kind and rethrown unchanged.
      setEventDataToJSONObject(eventData, mQuery.a(), mQuery.b());
    } catch (JSONException e) {
      l.e("Failed to add search event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      l.e("Failed to add search event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
