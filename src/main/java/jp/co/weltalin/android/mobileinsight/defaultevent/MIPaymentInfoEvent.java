package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment-info event. Currency and items are optional here, unlike the purchase and reservation
 * events, so isSendable is always true.
 */
public class MIPaymentInfoEvent extends MIDefaultEvent {

  private EventParam<BooleanValue> mNc = new EventParam<>(NC, new BooleanValue());
  /**
   * Starts as null. It stays null until setCurrency is called.
   */
  private EventParam<MICurrency> mCurrency = new EventParam<>(CURRENCY, null);
  private EventParam<String> mIn = new EventParam<>(IN, Defaults.NULL_STRING);
  private EventParam<String> mOut = new EventParam<>(OUT, Defaults.NULL_STRING);
  /**
   * Starts with a null list. add() returns the holder to keep, which is why addItem reassigns
   * mItems.
   */
  private EventParam<List<MIEventItems>> mItems = new EventParam<>(ITEMS, null);

  private static final String DEFAULT_EVENT_NAME = "payment_info";
  private static final int DEFAULT_EVENT_ID = 8;
  private static final String NC = "nc";
  private static final String CURRENCY = "currency";
  private static final String IN = "in";
  private static final String OUT = "out";
  private static final String ITEMS = "items";

  public MIPaymentInfoEvent() {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);
  }

  /**
   * Set paying customer is new or not.<br />
   *
   * @param isNewCustomer true when the customer has just signed up.
   * @return this for successive calls.
   */
  public MIPaymentInfoEvent setNewCustomer(boolean isNewCustomer) {
    mNc.set(new BooleanValue(isNewCustomer));
    return this;
  }

  /**
   * Set currency info of payment.
   *
   * @param currency object set payment currency info.
   * @return this for successive calls.
   */
  public MIPaymentInfoEvent setCurrency(MICurrency currency) {
    mCurrency.set(currency);
    return this;
  }

  /**
   * How payment start page.<br />
   *
   * @param eventIn come from user interface of sender.
   * @return this for successive calls.
   */
  public MIPaymentInfoEvent setIn(String eventIn) {
    mIn.set(eventIn);
    return this;
  }

  /**
   * Where to transition after payment.<br />
   *
   * @param eventOut page which to transition after payment.
   * @return this for successive calls.
   */
  public MIPaymentInfoEvent setOut(String eventOut) {
    mOut.set(eventOut);
    return this;
  }

  /**
   * Add payment items of this event.<br />
   *
   * @param item item you want to send.
   * @return this for successive calls.
   */
  public MIPaymentInfoEvent addItem(MIEventItems item) {
    // The result of add() must be stored back into mItems. Discarding it would lose the holder
    // that add() returns.
    mItems = add(mItems, item);
    return this;
  }

  /**
   * Add payment items of this event.<br />
   *
   * @param list item you want to send.
   * @return this for successive calls.
   */
  public MIPaymentInfoEvent addItem(List<MIEventItems> list) {
    // The whole list goes to add() in one call, alongside the single-item overload.
    mItems = add(mItems, list);
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject paramData = new JSONObject();

    try {
      setEventDataToJSONObject(paramData, mIn.getKey(), mIn.get());
      setEventDataToJSONObject(paramData, mOut.getKey(), mOut.get());
      setEventDataToJSONObject(paramData, mNc.getKey(), mNc.get());
      // Currency uses the overload without a key, so only the MICurrency value itself is
      // passed, even when it is null.
      setEventDataToJSONObject(paramData, mCurrency.get());
      // Items are written last among the payment fields, after currency.
      setEventDataToJSONObject(paramData, mItems.getKey(), mItems.get());
    } catch (JSONException e) {
      Logger.error("Failed to add PaymentInfo event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add PaymentInfo event data because of validation error");
      throw e;
    }

    return paramData;
  }

  @Override
  boolean isSendable() {
    return true;
  }
}
