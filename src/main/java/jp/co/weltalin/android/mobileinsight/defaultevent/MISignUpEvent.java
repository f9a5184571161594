package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.b_2;
import jp.co.weltalin.android.mobileinsight.d.g;
import jp.co.weltalin.android.mobileinsight.d.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up event with the same three optional fields as the login event, but its own name and id.
 */
public class MISignUpEvent extends MIDefaultEvent {

  private b<String> mMethod = new b<>(METHOD, g.a);
  private b<String> mStatus = new b<>(STATUS, g.a);
  /**
   * Starts from a b_2 built with no argument, so "success" has a value object before
   * setSuccess is called.
   */
  private b<b_2> mSuccess = new b<>(SUCCESS, new b_2());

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
    mMethod.a(method);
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
    mStatus.a(status);
    return this;
  }

  /**
   * Set the status for the login.<br />
   *
   * @param success login status.
   * @return this for successive calls.
   */
  public MISignUpEvent setSuccess(boolean success) {
    // Creates a new b_2 on each call, replacing the previous one.
    mSuccess.a(new b_2(success));
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      // Each field is added under its own key, a(), so unset fields are passed as unset.
      setEventDataToJSONObject(eventData, mMethod.a(), mMethod.b());
      setEventDataToJSONObject(eventData, mStatus.a(), mStatus.b());
      setEventDataToJSONObject(eventData, mSuccess.a(), mSuccess.b());
    } catch (JSONException e) {
      // The error is logged and then rethrown as the same exception.
      l.e("Failed to add SignUp event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      l.e("Failed to add SignUp event data because of validation error");
      throw e;
    }

    return eventData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
