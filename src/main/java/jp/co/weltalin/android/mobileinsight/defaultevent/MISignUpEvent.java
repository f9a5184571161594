package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up event with the same three optional fields as the login event, but its own name and id.
 */
public class MISignUpEvent extends MIDefaultEvent {

  private EventParam<String> mMethod = new EventParam<>(METHOD, Defaults.NULL_STRING);
  private EventParam<String> mStatus = new EventParam<>(STATUS, Defaults.NULL_STRING);
  /**
   * Starts from a BooleanValue built with no argument, so "success" has a value object before
   * setSuccess is called.
   */
  private EventParam<BooleanValue> mSuccess = new EventParam<>(SUCCESS, new BooleanValue());

  private static final String DEFAULT_EVENT_NAME = "sign_up";
  private static final int DEFAULT_EVENT_ID = 13;
  private static final String METHOD = "method";
  private static final String STATUS = "status";
  private static final String SUCCESS = "success";

  public MISignUpEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  /**
   * Set the login method for SignUp Event. <br /> (eg, "email" , "facebook" , "twitter" , "google" ,
   * etc)<br /> If NULL, "method" will be empty.
   *
   * @param method login method. string.
   * @return this for successive calls.
   */
  public MISignUpEvent setMethod(String method) {
    mMethod.set(method);
    return this;
  }

  /**
   * Set status string. <br /> (eg, "required" for login required, "error" for login failed,
   * "cancel" for user cancellation) <br /> If NULL, "status" will be empty.
   *
   * @param status state string.
   * @return this for successive calls.
   */
  public MISignUpEvent setStatus(String status) {
    mStatus.set(status);
    return this;
  }

  /**
   * Set the status for the login.<br />
   *
   * @param success login status.
   * @return this for successive calls.
   */
  public MISignUpEvent setSuccess(boolean success) {
    // Creates a new BooleanValue on each call, replacing the previous one.
    mSuccess.set(new BooleanValue(success));
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // Each field is added under its own key, getKey(), so unset fields are passed as unset.
      setEventDataToJSONObject(eventData, mMethod.getKey(), mMethod.get());
      setEventDataToJSONObject(eventData, mStatus.getKey(), mStatus.get());
      setEventDataToJSONObject(eventData, mSuccess.getKey(), mSuccess.get());
    } catch (JSONException e) {
      // The error is logged and then rethrown as the same exception.
      Logger.error("Failed to add SignUp event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add SignUp event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
