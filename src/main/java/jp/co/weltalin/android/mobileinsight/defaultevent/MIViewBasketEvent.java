/*
 * Builds the view-basket analytics event with id 5: setters record a new-customer flag, a currency
 * and in and out strings, and addItem gathers items into a list. toJSONObject then writes these
 * into a new JSON object in a fixed order and reports failures by logging and rethrowing. Every
 * setter returns this, so calls can be chained before serialization.
 */
package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MIViewBasketEvent extends MIDefaultEvent {

    private static final int DEFAULT_EVENT_ID = 5;
    private static final String DEFAULT_EVENT_NAME = "view_basket";

    private static final String NC = "nc";
    private static final String CURRENCY = "currency";
    private static final String IN = "in";
    private static final String OUT = "out";
    private static final String ITEMS = "items";

    /**
     * The new-customer flag defaults to a BooleanValue made with no argument, and in and out
     * default to Defaults.NULL_STRING, so each of these has a value even when its setter is never
     * called.
     */
    private EventParam<BooleanValue> mNc = new EventParam<BooleanValue>(NC, new BooleanValue());
    /**
     * Currency starts null. Only its value is written in toJSONObject, never its key.
     */
    private EventParam<MICurrency> mCurrency = new EventParam<MICurrency>(CURRENCY, null);
    private EventParam<String> mIn = new EventParam<String>(IN, Defaults.NULL_STRING);
    private EventParam<String> mOut = new EventParam<String>(OUT, Defaults.NULL_STRING);
    /**
     * Items start as null rather than an empty list, so the first addItem call passes a
     * null-valued parameter to add.
     */
    private EventParam<List<MIEventItems>> mItems = new EventParam<List<MIEventItems>>(ITEMS, null);

    public MIViewBasketEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    public MIViewBasketEvent setNewCustomer(boolean isNew) {
        mNc.set(new BooleanValue(isNew));
        return this;
    }

    public MIViewBasketEvent setCurrency(MICurrency currency) {
        mCurrency.set(currency);
        return this;
    }

    public MIViewBasketEvent setIn(String in) {
        mIn.set(in);
        return this;
    }

    public MIViewBasketEvent setOut(String out) {
        mOut.set(out);
        return this;
    }

    /**
     * Reassigns the field from the return of add(), so add may hand back a new b instead
     * of changing this one.
     */
    public MIViewBasketEvent addItem(MIEventItems item) {
        mItems = add(mItems, item);
        return this;
    }

    /**
     * Works like the single-item overload but hands a whole list to add in one call.
     */
    public MIViewBasketEvent addItem(List<MIEventItems> items) {
        mItems = add(mItems, items);
        return this;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject jsonObject = new JSONObject();
        // Keys are written in the order in, out, nc, currency, items; the first
        // setEventDataToJSONObject call that throws stops the rest, so later fields are not
        // written.
        try {
            setEventDataToJSONObject(jsonObject, mIn.getKey(), mIn.get());
            setEventDataToJSONObject(jsonObject, mOut.getKey(), mOut.get());
            setEventDataToJSONObject(jsonObject, mNc.getKey(), mNc.get());
            // Only the value is passed here, unlike the other fields, which pass both key and
            // value.
            setEventDataToJSONObject(jsonObject, mCurrency.get());
            setEventDataToJSONObject(jsonObject, mItems.getKey(), mItems.get());
        } catch (JSONException e) {
            Logger.error("Failed to add ViewBasket event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            Logger.error("Failed to add ViewBasket event data because of validation error");
            throw e;
        }
        return jsonObject;
    }

    @Override
    boolean isSendable() {
        return true;
    }

}
