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
 * Purchase event. Currency and at least one item must be present before isSendable returns true.
 */
public class MIPurchaseEvent extends MIDefaultEvent {

  /**
   * Starts from a b_2 built with no argument, so "nc" has a value object even before
   * setNewCustomer is called.
   */
  private b<b_2> mNc = new b<>(NC, new b_2());
  /**
   * Starts as null. The constructors call setCurrency, but a null argument leaves it missing, and
   * isSendable then returns false.
   */
  private b<MICurrency> mCurrency = new b<>(CURRENCY, null);
  private b<String> mId = new b<>(ID, g.a);
  private b<String> mIn = new b<>(IN, g.a);
  private b<String> mOut = new b<>(OUT, g.a);
  /**
   * Starts with a null list. Each addItem call replaces the holder with the one returned by add().
   */
  private b<List<MIEventItems>> mItems = new b<>(ITEMS, null);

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
    mNc.a(new b_2(isNewCustomer));
    return this;
  }

  /**
   * Set currency info of payment.
   *
   * @param currency object set payment currency info.
   * @return this for successive calls.
   */
  public MIPurchaseEvent setCurrency(MICurrency currency) {
    mCurrency.a(currency);
    return this;
  }

  /**
   * Set order ID the to Purchase.<br />
   *
   * @param orderId order ID
   * @return this for successive calls.
   */
  public MIPurchaseEvent setId(String orderId) {
    mId.a(orderId);
    return this;
  }

  /**
   * Set how to payment start page.<br />
   *
   * @param eventIn come from user interface of sender.
   * @return this for successive calls.
   */
  public MIPurchaseEvent setIn(String eventIn) {
    mIn.a(eventIn);
    return this;
  }

  /**
   * Set where to transition after payment.<br />
   *
   * @param eventOut page which to transition after payment.
   * @return this for successive calls.
   */
  public MIPurchaseEvent setOut(String eventOut) {
    mOut.a(eventOut);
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
      setEventDataToJSONObject(eventData, mIn.a(), mIn.b());
      setEventDataToJSONObject(eventData, mOut.a(), mOut.b());
      setEventDataToJSONObject(eventData, mNc.a(), mNc.b());
      // Currency is passed without a key. Its presence is checked in isSendable instead.
      setEventDataToJSONObject(eventData, mCurrency.b());
      setEventDataToJSONObject(eventData, mItems.a(), mItems.b());
      // The order id is written last. It is optional and is not checked in isSendable.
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
   * Returns false, after logging, when currency is missing or no items are set. Currency is
   * checked first, so only the first missing field is reported.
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
