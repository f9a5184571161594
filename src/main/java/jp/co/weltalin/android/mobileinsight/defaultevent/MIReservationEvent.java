package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.c.d.Validator;
import jp.co.weltalin.android.mobileinsight.d.b_2;
import jp.co.weltalin.android.mobileinsight.d.g;
import jp.co.weltalin.android.mobileinsight.d.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reservation event, with the same fields and required currency and items as the purchase event,
 * but its own name and id.
 */
public class MIReservationEvent extends MIDefaultEvent {

  /**
   * Starts from a b_2 built with no argument, so "nc" has a value object even before
   * setNewCustomer is called.
   */
  private b<b_2> mNc = new b<>(NC, new b_2());
  /**
   * Starts as null. A null currency given to a constructor keeps it missing, and isSendable then
   * returns false.
   */
  private b<MICurrency> mCurrency = new b<>(CURRENCY, null);
  private b<String> mId = new b<>(ID, g.a);
  private b<String> mIn = new b<>(IN, g.a);
  private b<String> mOut = new b<>(OUT, g.a);
  /**
   * Starts with a null list. Each addItem call reassigns mItems to what add() returns.
   */
  private b<List<MIEventItems>> mItems = new b<>(ITEMS, null);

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
    mNc.a(new b_2(isNewCustomer));
    return this;
  }

  /**
   * Set currency info of reservation.
   *
   * @param currency object set payment currency info.
   * @return this for successive calls.
   */
  public MIReservationEvent setCurrency(MICurrency currency) {
    mCurrency.a(currency);
    return this;
  }

  /**
   * Set order ID of the reservation.<br />
   *
   * @param orderId order ID
   * @return this for successive calls.
   */
  public MIReservationEvent setId(String orderId) {
    mId.a(orderId);
    return this;
  }

  /**
   * Set the booking scene.<br />
   *
   * @param eventIn come from user interface of sender.
   * @return this for successive calls.
   */
  public MIReservationEvent setIn(String eventIn) {
    mIn.a(eventIn);
    return this;
  }

  /**
   * Set the completion scene of booking.<br />
   *
   * @param eventOut page which to transition after payment.
   * @return this for successive calls.
   */
  public MIReservationEvent setOut(String eventOut) {
    mOut.a(eventOut);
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
      setEventDataToJSONObject(eventData, mIn.a(), mIn.b());
      setEventDataToJSONObject(eventData, mOut.a(), mOut.b());
      setEventDataToJSONObject(eventData, mNc.a(), mNc.b());
      // Currency is passed without a key. Whether it is missing is decided in
      // isSendable.
      setEventDataToJSONObject(eventData, mCurrency.b());
      setEventDataToJSONObject(eventData, mItems.a(), mItems.b());
      // The order id is optional and is not part of the sendability check.
      setEventDataToJSONObject(eventData, mId.a(), mId.b());
    } catch (JSONException e) {
      l.e("Failed to add purchase event data because of parse error");
      throw e;
    } catch (MobileInsightException e) {
      l.e("Failed to add purchase event data because of validation error");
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
    if (Validator.isMissing(mCurrency.b())) {
      l.e("Currency is required in Purchase.");
      return false;
    }

    // Item presence is judged from the list value; its key, a(), is passed along.
    if (Validator.isMissing(mItems.a(), mItems.b())) {
      l.e("Items[price, quantity] are required in Purchase.");
      return false;
    }

    return true;
  }
}
