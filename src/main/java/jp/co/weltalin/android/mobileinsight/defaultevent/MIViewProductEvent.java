/*
 * Builds the view-product analytics event, id 3, in the same shape as the basket event: chained
 * setters fill a new-customer flag, a currency and in and out strings, and addItem grows an item
 * list. toJSONObject then copies these into a fresh JSON object.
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

public class MIViewProductEvent extends MIDefaultEvent {

    private static final int DEFAULT_EVENT_ID = 3;
    private static final String DEFAULT_EVENT_NAME = "view_product";

    private static final String NC = "nc";
    private static final String CURRENCY = "currency";
    private static final String IN = "in";
    private static final String OUT = "out";
    private static final String ITEMS = "items";

    private EventParam<BooleanValue> mNc = new EventParam<BooleanValue>(NC, new BooleanValue());
    /**
     * Currency starts null and only its value is serialized.
     */
    private EventParam<MICurrency> mCurrency = new EventParam<MICurrency>(CURRENCY, null);
    private EventParam<String> mIn = new EventParam<String>(IN, Defaults.NULL_STRING);
    private EventParam<String> mOut = new EventParam<String>(OUT, Defaults.NULL_STRING);
    /**
     * Items begin null; each addItem overload assigns back whatever add returns, so after the call
     * the field may refer to a different parameter object.
     */
    private EventParam<List<MIEventItems>> mItems = new EventParam<List<MIEventItems>>(ITEMS, null);

    public MIViewProductEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    public MIViewProductEvent setNewCustomer(boolean isNew) {
        mNc.set(new BooleanValue(isNew));
        return this;
    }

    public MIViewProductEvent setCurrency(MICurrency currency) {
        mCurrency.set(currency);
        return this;
    }

    public MIViewProductEvent setIn(String in) {
        mIn.set(in);
        return this;
    }

    public MIViewProductEvent setOut(String out) {
        mOut.set(out);
        return this;
    }

    public MIViewProductEvent addItem(MIEventItems item) {
        mItems = add(mItems, item);
        return this;
    }

    public MIViewProductEvent addItem(List<MIEventItems> items) {
        mItems = add(mItems, items);
        return this;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject jsonObject = new JSONObject();
        try {
            // Currency is passed without its key, unlike the four keyed fields around it; the
            // fields go in the order in, out, nc, currency, items.
            setEventDataToJSONObject(jsonObject, mIn.getKey(), mIn.get());
            setEventDataToJSONObject(jsonObject, mOut.getKey(), mOut.get());
            setEventDataToJSONObject(jsonObject, mNc.getKey(), mNc.get());
            setEventDataToJSONObject(jsonObject, mCurrency.get());
            setEventDataToJSONObject(jsonObject, mItems.getKey(), mItems.get());
        } catch (JSONException e) {
            Logger.error("Failed to add viewProduct event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            Logger.error("Failed to add viewProduct event data because of validation error");
            throw e;
        }
        return jsonObject;
    }

    @Override
    boolean isSendable() {
        return true;
    }

}
