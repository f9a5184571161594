package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.c.d.Validator;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase event. Currency and at least one item must be present before isSendable returns true.
 */
public class MIPurchaseEvent extends MIDefaultEvent {

  /**
   * Starts from a BooleanValue built with no argument, so "nc" has a value object even before
   * setNewCustomer is called.
   */
  private EventParam<BooleanValue> mNc = new EventParam<>(NC, new BooleanValue());
  /**
   * Starts as null. The constructors call setCurrency, but a null argument leaves it missing, and
   * isSendable then returns false.
   */
  private EventParam<MICurrency> mCurrency = new EventParam<>(CURRENCY, null);
  private EventParam<String> mId = new EventParam<>(ID, Defaults.NULL_STRING);
  private EventParam<String> mIn = new EventParam<>(IN, Defaults.NULL_STRING);
  private EventParam<String> mOut = new EventParam<>(OUT, Defaults.NULL_STRING);
  /**
   * Starts with a null list. Each addItem call replaces the holder with the one returned by add().
   */
  private EventParam<List<MIEventItems>> mItems = new EventParam<>(ITEMS, null);

  private static final String DEFAULT_EVENT_NAME = "purchase";
  private static final int DEFAULT_EVENT_ID = 7;
  private static final String NC = "nc";
  private static final String CURRENCY = "currency";
  private static final String IN = "in";
  private static final String OUT = "out";
  private static final String ITEMS = "items";
  private static final String ID = "id";

  /**
   * Construct MIPurchaseEvent.<br /> Set Currency and at least one item.
   *
   * @param currency according to the currency format of ISO4217.
   * @param items objects of item.
   */
  public MIPurchaseEvent(MICurrency currency, List<MIEventItems> items) {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);

    setCurrency(currency);
    addItem(items);
  }

  /**
   * Construct MIPurchaseEvent.<br /> Set Currency and at least one item.
   *
   * @param currency according to the currency format of ISO4217.
   * @param item object of item.
   */
  public MIPurchaseEvent(MICurrency currency, MIEventItems item) {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);

    setCurrency(currency);
    addItem(item);
  }

  /**
   * Set paying customer is new or not.<br />
   *
   * @param isNewCustomer true when the customer has just signed up.
   * @return this for successive calls.
   */
  public MIPurchaseEvent setNewCustomer(boolean isNewCustomer) {
    mNc.set(new BooleanValue(isNewCustomer));
    return this;
  }

  /**
   * Set currency info of payment.
   *
   * @param currency object set payment currency info.
   * @return this for successive calls.
   */
  public MIPurchaseEvent setCurrency(MICurrency currency) {
    mCurrency.set(currency);
    return this;
  }

  /**
   * Set order ID the to Purchase.<br />
   *
   * @param orderId order ID
   * @return this for successive calls.
   */
  public MIPurchaseEvent setId(String orderId) {
    mId.set(orderId);
    return this;
  }

  /**
   * Set how to payment start page.<br />
   *
   * @param eventIn come from user interface of sender.
   * @return this for successive calls.
   */
  public MIPurchaseEvent setIn(String eventIn) {
    mIn.set(eventIn);
    return this;
  }

  /**
   * Set where to transition after payment.<br />
   *
   * @param eventOut page which to transition after payment.
   * @return this for successive calls.
   */
  public MIPurchaseEvent setOut(String eventOut) {
    mOut.set(eventOut);
    return this;
  }

  /**
   * Add payment items of this event.<br />
   *
   * @param items item you want to send.
   * @return this for successive calls.
   */
  public MIPurchaseEvent addItem(MIEventItems items) {
    // The result of add() must be stored back, or the added item is lost.
    mItems = add(mItems, items);
    return this;
  }

  /**
   * Add payment items of this event.<br />
   *
   * @param list item you want to send.
   * @return this for successive calls.
   */
  public MIPurchaseEvent addItem(List<MIEventItems> list) {
    // A later call adds to the items already held rather than replacing them.
    mItems = add(mItems, list);
    return this;
  }

  @Override
  JSONObject toJSONObject() throws JSONException, MobileInsightException {
    JSONObject eventData = new JSONObject();

    try {
      setEventDataToJSONObject(eventData, mIn.getKey(), mIn.get());
      setEventDataToJSONObject(eventData, mOut.getKey(), mOut.get());
      setEventDataToJSONObject(eventData, mNc.getKey(), mNc.get());
      // Currency is passed without a key. Its presence is checked in isSendable instead.
      setEventDataToJSONObject(eventData, mCurrency.get());
      setEventDataToJSONObject(eventData, mItems.getKey(), mItems.get());
      // The order id is written last. It is optional and is not checked in isSendable.
      setEventDataToJSONObject(eventData, mId.getKey(), mId.get());
    } catch (JSONException e) {
      Logger.error("Failed to add purchase event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      Logger.error("Failed to add purchase event data because of validation error");
      throw e;
    }

    return eventData;
  }

  /**
   * Returns false, after logging, when currency is missing or no items are set. Currency is
   * checked first, so only the first missing field is reported.
   */
  @Override
  boolean isSendable() {
    if (Validator.isMissing(mCurrency.get())) {
      Logger.error("Currency is required in Purchase.");
      return false;
    }

    // Item presence is judged from the list value; its key, getKey(), is passed along.
    if (Validator.isMissing(mItems.getKey(), mItems.get())) {
      Logger.error("Items[price, quantity] are required in Purchase.");
      return false;
    }

    return true;
  }
}
