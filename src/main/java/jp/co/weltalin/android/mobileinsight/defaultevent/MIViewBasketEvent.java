package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.MILog;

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

    private EventField<BooleanValue> mNc = new EventField<BooleanValue>(NC, new BooleanValue());
    /**
     * Currency starts null. Only its option is written in toJSONObject, never a separate value.
     */
    private EventField<MICurrency> mCurrency = new EventField<MICurrency>(CURRENCY, null);
    private EventField<String> mIn = new EventField<String>(IN, Defaults.EMPTY_STRING);
    private EventField<String> mOut = new EventField<String>(OUT, Defaults.EMPTY_STRING);
    /**
     * Starts null; the list field is built up by add() on the first addItem call.
     */
    private EventField<List<MIEventItems>> mItems = new EventField<List<MIEventItems>>(ITEMS, null);

    public MIViewBasketEvent() {
        setEventName(DEFAULT_EVENT_NAME);
        setEventId(DEFAULT_EVENT_ID);
    }

    public MIViewBasketEvent setNewCustomer(boolean isNew) {
        mNc.setValue(new BooleanValue(isNew));
        return this;
    }

    public MIViewBasketEvent setCurrency(MICurrency currency) {
        mCurrency.setValue(currency);
        return this;
    }

    public MIViewBasketEvent setIn(String in) {
        mIn.setValue(in);
        return this;
    }

    public MIViewBasketEvent setOut(String out) {
        mOut.setValue(out);
        return this;
    }

    /**
     * Reassigns the field from the return of add(), so add may hand back a new EventField instead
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
            setEventDataToJSONObject(jsonObject, mIn.getValue(), mIn.getOption());
            setEventDataToJSONObject(jsonObject, mOut.getValue(), mOut.getOption());
            setEventDataToJSONObject(jsonObject, mNc.getValue(), mNc.getOption());
            // Only the option is passed here, unlike the other fields, which pass both value and
            // option.
            setEventDataToJSONObject(jsonObject, mCurrency.getOption());
            setEventDataToJSONObject(jsonObject, mItems.getValue(), mItems.getOption());
        } catch (JSONException e) {
            MILog.error("Failed to add ViewBasket event data because of parse error");
            throw e;
        } catch (MobileInsightException e) {
            MILog.error("Failed to add ViewBasket event data because of validation error");
            throw e;
        }
        return jsonObject;
    }

    @Override
    boolean isSendable() {
        return true;
    }

}
