package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review event with a rating and optional content name, type and id. None is required, so it is
 * always sendable.
 */
public class MIReviewEvent extends MIDefaultEvent {

  /**
   * -1 is the starting value for an unset rating. setRate stores any int as given, including 0 or
   * negative values.
   */
  private EventParam<Integer> mRate = new EventParam<>(RATE, -1);// TODO 数値のバリデーション
  private EventParam<String> mContentName = new EventParam<>(CONTENT_NAME, Defaults.NULL_STRING);
  private EventParam<String> mContentType = new EventParam<>(CONTENT_TYPE, Defaults.NULL_STRING);
  /**
   * Unlike the share event, the content id here is a String.
   */
  private EventParam<String> mContentId = new EventParam<>(CONTENT_ID, Defaults.NULL_STRING);

  private static final String DEFAULT_EVENT_NAME = "review";
  private static final int DEFAULT_EVENT_ID = 12;
  private static final String RATE = "rate";
  private static final String CONTENT_NAME = "content_name";
  private static final String CONTENT_TYPE = "content_type";
  private static final String CONTENT_ID = "content_id";

  public MIReviewEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  /**
   * Set the rate of review.<br /> (eg, 1~5 is a number, When 5 it is the best)
   *
   * @param rating rating of review.
   * @return this for successive calls.
   */
  public MIReviewEvent setRate(int rating) {
    // Autoboxed into Integer. The value is stored exactly as passed.
    mRate.set(rating);
    return this;
  }

  /**
   * Set content name of review.<br /> (eg, The name of the application such as Chrome)<br /> If NULL,
   * "content_name" will not be sent.
   *
   * @param name content's name.
   * @return this for successive calls.
   */
  public MIReviewEvent setContentName(String name) {
    mContentName.set(name);
    return this;
  }

  /**
   * Set the content type of review.<br /> (eg, When it is a Application "apps", When it is a restaurant
   * "restaurant")<br /> If NULL, "content_type" will not be sent.
   *
   * @param type content's type.
   * @return this for successive calls.
   */
  public MIReviewEvent setContentType(String type) {
    mContentType.set(type);
    return this;
  }

  /**
   * Set the content ID of review.<br /> (eg, From Android Market
   * "https://play.google.com/store/apps/details?id=com.android.chrome" this ID would be
   * <code>com.android.chrome</code>)<br /> If NULL, "content_id" will not be sent.
   *
   * @param id content's ID.
   * @return this for successive calls.
   */
  public MIReviewEvent setContentId(String id) {
    mContentId.set(id);
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // The rating is written first. Each field is written under its own key, getKey(), once set.
      setEventDataToJSONObject(eventData, mRate.getKey(), mRate.get());
      setEventDataToJSONObject(eventData, mContentId.getKey(), mContentId.get());
      setEventDataToJSONObject(eventData, mContentName.getKey(), mContentName.get());
      setEventDataToJSONObject(eventData, mContentType.getKey(), mContentType.get());
    } catch (JSONException e) {
      Logger.error("Failed to add review event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add review event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
