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
 *  A class to send "Checkout event".
 */
public class MICheckOutEvent extends MIDefaultEvent {
    /**
     * Event id and name are fixed for this class; the constructor copies them into the base class.
     */
    private static final int DEFAULT_EVENT_ID = 6;
    private static final String DEFAULT_EVENT_NAME = "check_out";

    private static final String NC = "nc";
    private static final String CURRENCY = "currency";
    private static final String IN = "in";
    private static final String OUT = "out";
    private static final String ITEMS = "items";

    /**
     * Each field pairs its JSON key with an initial value. Fields left at their initial value are
     * dropped from the JSON by the base-class checks.
     */
    private EventParam<BooleanValue> mNc = new EventParam<BooleanValue>(NC, new BooleanValue());
    private EventParam<MICurrency> mCurrency = new EventParam<MICurrency>(CURRENCY, null);
    private EventParam<String> mIn = new EventParam<String>(IN, Defaults.NULL_STRING);
    private EventParam<String> mOut = new EventParam<String>(OUT, Defaults.NULL_STRING);
    private EventParam<List<MIEventItems>> mItems = new EventParam<List<MIEventItems>>(ITEMS, null);

    public MICheckOutEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    /**
     * @param nc {@code true} if the user is a new customer, {@code false} otherwise
     * @return MICheckOutEvent object
     */
    public MICheckOutEvent setNewCustomer(boolean nc) {
        // A new BooleanValue wraps the flag, replacing any earlier value, not changing it in place.
        mNc.set(new BooleanValue(nc));
        return this;
    }

    /**
     * @param currency MICurrency object which has the name of currency
     *                 and the flag of "is_soft_currency"
     * @return MICheckOutEvent object
     */
    public MICheckOutEvent setCurrency(MICurrency currency) {
        mCurrency.set(currency);
        return this;
    }

    /**
     * @param in how to enter this page
     * @return MICheckOutEvent object
     */
    public MICheckOutEvent setIn(String in) {
        mIn.set(in);
        return this;
    }

    /**
     * @param out next screen from this page
     * @return MICheckOutEvent object
     */
    public MICheckOutEvent setOut(String out) {
        mOut.set(out);
        return this;
    }

    /**
     * @param item MIEventItems object
     * @return MICheckOutEvent object
     * @see MIEventItems
     */
    public MICheckOutEvent addItem(MIEventItems item) {
        // add leaves the holder unchanged when item is null, so a null item adds nothing.
        mItems = add(mItems, item);
        return this;
    }

    /**
     * @param items a list of {@link MIEventItems} objects
     * @return MICheckOutEvent object
     * @see MIEventItems
     */
    public MICheckOutEvent addItem(List<MIEventItems> items) {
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
            setEventDataToJSONObject(json, mIn.getKey(), mIn.get());
            setEventDataToJSONObject(json, mOut.getKey(), mOut.get());
            setEventDataToJSONObject(json, mNc.getKey(), mNc.get());
            // The currency overload takes no key because it writes both "currency" and
            // "is_soft_currency" itself.
            setEventDataToJSONObject(json, mCurrency.get());
            setEventDataToJSONObject(json, mItems.getKey(), mItems.get());
        } catch (JSONException e) {
            Logger.error("Failed to add CheckOut event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            Logger.error("Failed to add CheckOut event data because of validation error");
            throw e;
        }

        return json;
    }

}
