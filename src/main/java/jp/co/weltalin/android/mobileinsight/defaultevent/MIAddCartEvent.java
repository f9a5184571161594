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
 *  A class to send "Add cart event".
 */
public class MIAddCartEvent extends MIDefaultEvent {
    /**
     * Event id and name are fixed for this class; the constructor copies them into the base class.
     */
    private static final int DEFAULT_EVENT_ID = 4;
    private static final String DEFAULT_EVENT_NAME = "add_cart";

    private static final String NC = "nc";
    private static final String CURRENCY = "currency";
    private static final String IN = "in";
    private static final String OUT = "out";
    private static final String ITEMS = "items";

    /**
     * Each field pairs its JSON key with an initial value. Fields left at their initial value are
     * dropped from the JSON by the base-class checks.
     */
    private b<b_2> mNc = new b<b_2>(NC, new b_2());
    private b<MICurrency> mCurrency = new b<MICurrency>(CURRENCY, null);
    private b<String> mIn = new b<String>(IN, g.a);
    private b<String> mOut = new b<String>(OUT, g.a);
    private b<List<MIEventItems>> mItems = new b<List<MIEventItems>>(ITEMS, null);

    public MIAddCartEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    /**
     * @param nc {@code true} if the user is new one, {@code false} otherwise
     * @return MIAddCartEvent object
     */
    public MIAddCartEvent setNewCustomer(boolean nc) {
        // A new b_2 wraps the flag, replacing any earlier value rather than changing it in place.
        mNc.a(new b_2(nc));
        return this;
    }

    /**
     * @param currency MICurrency object which has the name of currency
     *                 and the flag of "is_soft_currency"
     * @return MIAddCartEvent object
     */
    public MIAddCartEvent setCurrency(MICurrency currency) {
        mCurrency.a(currency);
        return this;
    }

    /**
     * @param in how to enter this page
     * @return MIAddCartEvent object
     */
    public MIAddCartEvent setIn(String in) {
        mIn.a(in);
        return this;
    }

    /**
     * @param out next screen from this page
     * @return MIAddCartEvent object
     */
    public MIAddCartEvent setOut(String out) {
        mOut.a(out);
        return this;
    }

    /**
     * @param item MIEventItems object
     * @return MIAddCartEvent object
     * @see MIEventItems
     */
    public MIAddCartEvent addItem(MIEventItems item) {
        // add leaves the holder unchanged when item is null, so a null item adds nothing.
        mItems = add(mItems, item);
        return this;
    }

    /**
     * @param items a list of {@code MIEventItems} objects
     * @return MIAddCartEvent object
     * @see MIEventItems
     */
    public MIAddCartEvent addItem(List<MIEventItems> items) {
        // A null list is ignored. A non-null list is appended to any items already added, so
        // repeated calls add up.
        mItems = add(mItems, items);
        return this;
    }

    @Override
    boolean isSendable() {
        return true;
    }

    @Override
    JSONObject toJSONObject() throws JSONException, MobileInsightException {
        JSONObject json = new JSONObject();

        try {
            setEventDataToJSONObject(json, mIn.a(), mIn.b());
            setEventDataToJSONObject(json, mOut.a(), mOut.b());
            setEventDataToJSONObject(json, mNc.a(), mNc.b());
            // The currency overload takes no key because it writes both "currency" and
            // "is_soft_currency" itself.
            setEventDataToJSONObject(json, mCurrency.b());
            setEventDataToJSONObject(json, mItems.a(), mItems.b());
        } catch (JSONException e) {
            l.e("Failed to add addCart event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            l.e("Failed to add addCart event data because of validation error");
            throw e;
        }

        return json;
    }

}
