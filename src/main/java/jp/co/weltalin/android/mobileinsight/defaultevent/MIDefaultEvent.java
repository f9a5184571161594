package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.c.d.EventDataValidator;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.d.Defaults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to send "Default Event".
 */
public abstract class MIDefaultEvent {

    /**
     * Subclasses set these in their constructors; 0 and "" remain only if a subclass never calls
     * the setters.
     */
    protected int mEventId = 0;
    protected String mEventName = "";

    public MIDefaultEvent() {
        // Do nothing.
    }

    protected void setEventName(final String eventName) {
        mEventName = eventName;
    }

    public String getEventName() {
        return mEventName;
    }

    protected void setEventId(final int eventId) {
        mEventId = eventId;
    }

    public int getEventId() {
        return mEventId;
    }

    /**
     * Appends one item to the list held in param and returns the same holder. A null holder or null
     * item returns param unchanged. The list is created on first use.
     */
    protected EventParam add(final EventParam param,
                                      final MIEventItems item) {
        if (param == null || item == null) {
            return param;
        }

        // The cast is unchecked, so this only works for holders whose value is a list of items.
        List<MIEventItems> list = (List<MIEventItems>) param.get();
        if (list == null) {
            list = new ArrayList<MIEventItems>();
        }
        list.add(item);
        param.set(list);

        return param;
    }

    /**
     * Appends every element of items, including any null elements, to the list in param. A null
     * list leaves param unchanged.
     */
    protected EventParam add(
            final EventParam param, final List<MIEventItems> items) {
        if (param == null || items == null) {
            return param;
        }

        List<MIEventItems> list = (List<MIEventItems>) param.get();
        if (list == null) {
            list = new ArrayList<MIEventItems>();
        }
        list.addAll(items);
        param.set(list);

        return param;
    }

    /**
     * A null value, or the very Defaults.NULL_STRING instance, means unset and is skipped. The
     * check is by reference, so an equal but distinct string is still written.
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final String key, final String value) throws JSONException,
            MobileInsightException {
        if (value == null || value == Defaults.NULL_STRING) {
            return;
        }

        // A true result from EventDataValidator.isInvalid rejects the value with
        // MobileInsightException before anything is put.
        if (EventDataValidator.isInvalid(key, value)) {
            throw new MobileInsightException();
        }

        json.put(key, value);
    }

    /**
     * -1 marks an unset int, so -1 itself can never be sent.
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final String key, final int value) throws JSONException,
            MobileInsightException {
        if (-1 == value) {
            return;
        }

        if (EventDataValidator.isInvalid(key, value)) {
            throw new MobileInsightException();
        }

        json.put(key, value);
    }

    /**
     * A null holder, or one whose intValue() is -1, is treated as unset and skipped.
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final String key, final BooleanValue value) throws JSONException,
            MobileInsightException {
        if (value == null || value.intValue() == -1) {
            return;
        }

        if (EventDataValidator.isInvalid(key, value)) {
            throw new MobileInsightException();
        }

        json.put(key, value.intValue());
    }

    /**
     * Skips a null currency or one whose name is the Defaults.NULL_STRING instance. Otherwise it
     * writes two keys: "currency" and "is_soft_currency".
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final MICurrency currency) throws JSONException,
            MobileInsightException {
        if (currency == null || currency.getName() == Defaults.NULL_STRING) {
            return;
        }

        if (EventDataValidator.isInvalid(currency)) {
            throw new MobileInsightException();
        }

        json.put("currency", currency.getName());
        json.put("is_soft_currency", new BooleanValue(currency
                .isSoftCurrency()).intValue());
    }

    /**
     * A null or empty list writes no key at all, not an empty array.
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final String key, final List<MIEventItems> items) throws JSONException,
            MobileInsightException {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (EventDataValidator.isInvalid(key, items)) {
            throw new MobileInsightException();
        }

        // Prepare JSON array.
        JSONArray array = new JSONArray();
        for (MIEventItems item : items) {
            // Items whose own serialization failed return null and are dropped, so the array can
            // be shorter than the list.
            JSONObject eventData = item.toJSONObject();
            if (eventData == null) {
                continue;
            }

            array.put(eventData);
        }

        json.put(key, array);
    }

    /* Only implemented by children. */
    abstract boolean isSendable();

    /* Only implemented by children. */
    abstract JSONObject toJSONObject() throws JSONException, MobileInsightException;

}
