package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share event. The method is a free-form String and the content id is an int.
 */
public class MIShareEvent extends MIDefaultEvent {

  private EventParam<String> mMethod = new EventParam<>(METHOD, Defaults.NULL_STRING);
  private EventParam<String> mContentName = new EventParam<>(CONTENT_NAME, Defaults.NULL_STRING);
  private EventParam<String> mContentType = new EventParam<>(CONTENT_TYPE, Defaults.NULL_STRING);
  /**
   * An int parameter that starts at -1, whereas the review event stores its content id as a
   * String.
   */
  private EventParam<Integer> mContentId = new EventParam<>(CONTENT_ID, -1);

  private static final String DEFAULT_EVENT_NAME = "share";
  private static final int DEFAULT_EVENT_ID = 11;
  private static final String METHOD = "method";
  private static final String CONTENT_NAME = "content_name";
  private static final String CONTENT_TYPE = "content_type";
  private static final String CONTENT_ID = "content_id";

  /**
   * Public int constants numbered 1 to 10, plus 99 for others. Nothing in this class reads them,
   * and setMethod takes a String rather than one of these ints.
   */
  public static final int FACEBOOK = 1;
  public static final int TWITTER = 2;
  public static final int EVERNOTE = 3;
  public static final int POCKET = 4;
  public static final int MIXI = 5;
  public static final int TUMBLR = 6;
  public static final int HATEBU = 7;
  public static final int GOOGLE_PLUS = 8;
  public static final int LINE = 9;
  public static final int PINTEREST = 10;
  public static final int OTHERS = 99;

  public MIShareEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  /**
   * Set the content type of share. <br /> (eg, When it is a Application "apps", When it is a picture
   * "image", When it is a news delivery "news")
   * <br /> If NULL, "content_type" will not be sent.
   *
   * @param type content's type.
   * @return this for successive calls.
   */
  public MIShareEvent setContentType(String type) {
    mContentType.set(type);
    return this;
  }

  /**
   * Set the sharing method.<br /> (eg, "facebook" , "twitter" , "line" , "others")
   * <br /> If NULL, "method" will not be sent.
   *
   * @param method method.
   * @return this for successive calls.
   */
  public MIShareEvent setMethod(String method) {
    mMethod.set(method);
    return this;
  }

  /**
   * Set content name of share.<br /> (eg, The name of the application such as Chrome)<br /> If NULL,
   * "content_name" will not be sent.
   *
   * @param name content's name.
   * @return this for successive calls.
   */
  public MIShareEvent setContentName(String name) {
    mContentName.set(name);
    return this;
  }

  /**
   * Set the content ID of share.
   *
   * @param id content's ID.
   * @return this for successive calls.
   */
  public MIShareEvent setContentId(int id) {
    // Autoboxed to Integer. Any int is accepted, including -1, which equals the starting value.
    mContentId.set(id);
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // Fields are written in this order: method, content id, name, then type.
      setEventDataToJSONObject(eventData, mMethod.getKey(), mMethod.get());
      setEventDataToJSONObject(eventData, mContentId.getKey(), mContentId.get());
      setEventDataToJSONObject(eventData, mContentName.getKey(), mContentName.get());
      setEventDataToJSONObject(eventData, mContentType.getKey(), mContentType.get());
    } catch (JSONException e) {
      // The exception is logged with a share-specific message and then rethrown, not swallowed.
      Logger.error("Failed to add share event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add share event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
