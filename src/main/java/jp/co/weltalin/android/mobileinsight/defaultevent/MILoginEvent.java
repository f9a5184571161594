package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login event carrying optional method, status and success parameters. None is required, so the
 * event is always sendable.
 */
public class MILoginEvent extends MIDefaultEvent {

  private EventParam<String> mMethod = new EventParam<>(METHOD, Defaults.NULL_STRING);
  private EventParam<String> mStatus = new EventParam<>(STATUS, Defaults.NULL_STRING);
  /**
   * Starts from a BooleanValue built with no argument, so "success" has a value object even before
   * setSuccess is called.
   */
  private EventParam<BooleanValue> mSuccess = new EventParam<>(SUCCESS, new BooleanValue());

  private static final String DEFAULT_EVENT_NAME = "login";
  private static final int DEFAULT_EVENT_ID = 14;
  private static final String METHOD = "method";
  private static final String STATUS = "status";
  private static final String SUCCESS = "success";

  public MILoginEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  /**
   * Set the login method for the user. <br /> (eg, "custom", "email", "facebook", "google", "twitter",
   * etc.)<br /> If NULL, "method" will be empty.
   *
   * @param method login method string.
   * @return this for successive calls.
   */
  public MILoginEvent setMethod(String method) {
    mMethod.set(method);
    return this;
  }

  /**
   * Set the status for the login. <br /> (eg, "required" for login required, "error" for
   * login failed, "cancel" for user cancellation.)
   * <br /> If NULL, "status" will be empty.
   *
   * @param status state string.
   * @return this for successive calls.
   */
  public MILoginEvent setStatus(String status) {
    mStatus.set(status);
    return this;
  }

  /**
   * Set the status for the login.<br />
   *
   * @param success login status.
   * @return this for successive calls.
   */
  public MILoginEvent setSuccess(boolean success) {
    // Wraps the primitive in a new BooleanValue each call, so the last call wins.
    mSuccess.set(new BooleanValue(success));
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // Each parameter is added under its own key, getKey(). Parameters that were never set are
      // handed over marked as unset.
      setEventDataToJSONObject(eventData, mMethod.getKey(), mMethod.get());
      setEventDataToJSONObject(eventData, mStatus.getKey(), mStatus.get());
      setEventDataToJSONObject(eventData, mSuccess.getKey(), mSuccess.get());
    } catch (JSONException e) {
      Logger.error("Failed to add Login event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add Login event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
