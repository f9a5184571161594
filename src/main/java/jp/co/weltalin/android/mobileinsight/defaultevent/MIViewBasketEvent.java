package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.b_2;
import jp.co.weltalin.android.mobileinsight.d.g;
import jp.co.weltalin.android.mobileinsight.d.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View-basket event; its fields and serialization match MIViewProductEvent except for the event id
 * and name.
 */
public class MIViewBasketEvent extends MIDefaultEvent {

    private static final int DEFAULT_EVENT_ID = 5;
    private static final String DEFAULT_EVENT_NAME = "view_basket";

    private static final String NC = "nc";
    private static final String CURRENCY = "currency";
    private static final String IN = "in";
    private static final String OUT = "out";
    private static final String ITEMS = "items";

    private b<b_2> mNc = new b<b_2>(NC, new b_2());
    /**
     * Currency starts null. Only its option is written in toJSONObject, never a separate value.
     */
    private b<MICurrency> mCurrency = new b<MICurrency>(CURRENCY, null);
    private b<String> mIn = new b<String>(IN, g.a);
    private b<String> mOut = new b<String>(OUT, g.a);
    /**
     * Starts null; the list field is built up by add() on the first addItem call.
     */
    private b<List<MIEventItems>> mItems = new b<List<MIEventItems>>(ITEMS, null);

    public MIViewBasketEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    public MIViewBasketEvent setNewCustomer(boolean isNew) {
        mNc.a(new b_2(isNew));
        return this;
    }

    public MIViewBasketEvent setCurrency(MICurrency currency) {
        mCurrency.a(currency);
        return this;
    }

    public MIViewBasketEvent setIn(String in) {
        mIn.a(in);
        return this;
    }

    public MIViewBasketEvent setOut(String out) {
        mOut.a(out);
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
     * List form of addItem; it goes through the same add() path as the single-item form.
     */
    public MIViewBasketEvent addItem(List<MIEventItems> items) {
        mItems = add(mItems, items);
        return this;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject jsonObject = new JSONObject();
        try {
            setEventDataToJSONObject(jsonObject, mIn.a(), mIn.b());
            setEventDataToJSONObject(jsonObject, mOut.a(), mOut.b());
            setEventDataToJSONObject(jsonObject, mNc.a(), mNc.b());
            // Only the option is passed here, unlike the other fields, which pass both value and
            // option.
            setEventDataToJSONObject(jsonObject, mCurrency.b());
            setEventDataToJSONObject(jsonObject, mItems.a(), mItems.b());
        } catch (JSONException e) {
            l.e("Failed to add ViewBasket event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            l.e("Failed to add ViewBasket event data because of validation error");
            throw e;
        }
        return jsonObject;
    }

    @Override
    boolean isSendable() {
        return true;
    }

}
