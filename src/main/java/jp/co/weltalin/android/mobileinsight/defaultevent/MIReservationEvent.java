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
 * Reservation event, with the same fields and required currency and items as the purchase event,
 * but its own name and id.
 */
public class MIReservationEvent extends MIDefaultEvent {

  /**
   * Starts from a BooleanValue built with no argument, so "nc" has a value object even before
   * setNewCustomer is called.
   */
  private EventParam<BooleanValue> mNc = new EventParam<>(NC, new BooleanValue());
  /**
   * Starts as null. A null currency given to a constructor keeps it missing, and isSendable then
   * returns false.
   */
  private EventParam<MICurrency> mCurrency = new EventParam<>(CURRENCY, null);
  private EventParam<String> mId = new EventParam<>(ID, Defaults.NULL_STRING);
  private EventParam<String> mIn = new EventParam<>(IN, Defaults.NULL_STRING);
  private EventParam<String> mOut = new EventParam<>(OUT, Defaults.NULL_STRING);
  /**
   * Starts with a null list. Each addItem call reassigns mItems to what add() returns.
   */
  private EventParam<List<MIEventItems>> mItems = new EventParam<>(ITEMS, null);

  private static final String DEFAULT_EVENT_NAME = "reservation";
  private static final int DEFAULT_EVENT_ID = 23;
  private static final String NC = "nc";
  private static final String CURRENCY = "currency";
  private static final String IN = "in";
  private static final String OUT = "out";
  private static final String ITEMS = "items";
  private static final String ID = "id";

  /**
   * Construct the MIReservationEvent.<br /> Set Currency and at least one item.
   *
   * @param currency according to the currency format of ISO4217.
   * @param items objects of item.
   */
  public MIReservationEvent(MICurrency currency, List<MIEventItems> items) {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);

    setCurrency(currency);
    addItem(items);
  }

  /**
   * Construct the MIReservationEvent.<br /> Set Currency and at least one item.
   *
   * @param currency according to the currency format of ISO4217.
   * @param item objects of item.
   */
  public MIReservationEvent(MICurrency currency, MIEventItems item) {
    super();

    setEventName(DEFAULT_EVENT_NAME);
    setEventId(DEFAULT_EVENT_ID);

    setCurrency(currency);
    addItem(item);
  }

  /**
   * Set the booking customer is new or not.<br />
   *
   * @param isNewCustomer true when the customer has just signed up.
   * @return this for successive calls.
   */
  public MIReservationEvent setNewCustomer(boolean isNewCustomer) {
    mNc.set(new BooleanValue(isNewCustomer));
    return this;
  }

  /**
   * Set currency info of reservation.
   *
   * @param currency object set payment currency info.
   * @return this for successive calls.
   */
  public MIReservationEvent setCurrency(MICurrency currency) {
    mCurrency.set(currency);
    return this;
  }

  /**
   * Set order ID of the reservation.<br />
   *
   * @param orderId order ID
   * @return this for successive calls.
   */
  public MIReservationEvent setId(String orderId) {
    mId.set(orderId);
    return this;
  }

  /**
   * Set the booking scene.<br />
   *
   * @param eventIn come from user interface of sender.
   * @return this for successive calls.
   */
  public MIReservationEvent setIn(String eventIn) {
    mIn.set(eventIn);
    return this;
  }

  /**
   * Set the completion scene of booking.<br />
   *
   * @param eventOut page which to transition after payment.
   * @return this for successive calls.
   */
  public MIReservationEvent setOut(String eventOut) {
    mOut.set(eventOut);
    return this;
  }

  /**
   * Add payment items of this event.<br />
   *
   * @param items item you want to send.
   * @return this for successive calls.
   */
  public MIReservationEvent addItem(MIEventItems items) {
    // The result of add() must be stored back into mItems, or the item is dropped.
    mItems = add(mItems, items);
    return this;
  }

  /**
   * Add a list of payment items of this event.<br />
   *
   * @param list item you want to send.
   * @return this for successive calls.
   */
  public MIReservationEvent addItem(List<MIEventItems> list) {
    // Items are added to those already held, not swapped for the new list.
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
      // Currency is passed without a key. Whether it is missing is decided in
      // isSendable.
      setEventDataToJSONObject(eventData, mCurrency.get());
      setEventDataToJSONObject(eventData, mItems.getKey(), mItems.get());
      // The order id is optional and is not part of the sendability check.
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
   * Returns false when currency is missing, then when items are missing. Only the first failure is
   * logged.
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
