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
 * View-product event; it keeps the same fields and write order as MIViewBasketEvent under event id
 * 3.
 */
public class MIViewProductEvent extends MIDefaultEvent {

    private static final int DEFAULT_EVENT_ID = 3;
    private static final String DEFAULT_EVENT_NAME = "view_product";

    private static final String NC = "nc";
    private static final String CURRENCY = "currency";
    private static final String IN = "in";
    private static final String OUT = "out";
    private static final String ITEMS = "items";

    private b<b_2> mNc = new b<b_2>(NC, new b_2());
    /**
     * Currency starts null and only its option is serialized.
     */
    private b<MICurrency> mCurrency = new b<MICurrency>(CURRENCY, null);
    private b<String> mIn = new b<String>(IN, g.a);
    private b<String> mOut = new b<String>(OUT, g.a);
    /**
     * Starts null; addItem replaces it with whatever add() returns.
     */
    private b<List<MIEventItems>> mItems = new b<List<MIEventItems>>(ITEMS, null);

    public MIViewProductEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    public MIViewProductEvent setNewCustomer(boolean isNew) {
        mNc.a(new b_2(isNew));
        return this;
    }

    public MIViewProductEvent setCurrency(MICurrency currency) {
        mCurrency.a(currency);
        return this;
    }

    public MIViewProductEvent setIn(String in) {
        mIn.a(in);
        return this;
    }

    public MIViewProductEvent setOut(String out) {
        mOut.a(out);
        return this;
    }

    /**
     * Keeps the returned field, because add() may build a new one.
     */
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
            setEventDataToJSONObject(jsonObject, mIn.a(), mIn.b());
            setEventDataToJSONObject(jsonObject, mOut.a(), mOut.b());
            setEventDataToJSONObject(jsonObject, mNc.a(), mNc.b());
            setEventDataToJSONObject(jsonObject, mCurrency.b());
            setEventDataToJSONObject(jsonObject, mItems.a(), mItems.b());
        } catch (JSONException e) {
            l.e("Failed to add viewProduct event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            l.e("Failed to add viewProduct event data because of validation error");
            throw e;
        }
        return jsonObject;
    }

    @Override
    boolean isSendable() {
        return true;
    }

}
