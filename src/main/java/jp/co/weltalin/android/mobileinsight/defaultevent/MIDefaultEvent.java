package jp.co.weltalin.android.mobileinsight.defaultevent;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;
import jp.co.weltalin.android.mobileinsight.c.d.f;
import jp.co.weltalin.android.mobileinsight.d.b_2;
import jp.co.weltalin.android.mobileinsight.d.g;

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
     * Appends one item to the list held in b and returns the same holder. A null holder or null
     * item returns b unchanged. The list is created on first use.
     */
    protected b add(final b b,
                                      final MIEventItems item) {
        if (b == null || item == null) {
            return b;
        }

        // The cast is unchecked, so this only works for holders whose value is a list of items.
        List<MIEventItems> list = (List<MIEventItems>) b.b();
        if (list == null) {
            list = new ArrayList<MIEventItems>();
        }
        list.add(item);
        b.a(list);

        return b;
    }

    /**
     * Appends every element of items, including any null elements, to the list in b. A null list
     * leaves b unchanged.
     */
    protected b add(
            final b b, final List<MIEventItems> items) {
        if (b == null || items == null) {
            return b;
        }

        List<MIEventItems> list = (List<MIEventItems>) b.b();
        if (list == null) {
            list = new ArrayList<MIEventItems>();
        }
        list.addAll(items);
        b.a(list);

        return b;
    }

    /**
     * A null value, or the very g.a instance, means unset and is skipped. The check is by
     * reference, so an equal but distinct string is still written.
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final String key, final String value) throws JSONException,
            MobileInsightException {
        if (value == null || value == g.a) {
            return;
        }

        // A true result from f.a rejects the value with MobileInsightException before anything is
        // put.
        if (f.a(key, value)) {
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

        if (f.a(key, value)) {
            throw new MobileInsightException();
        }

        json.put(key, value);
    }

    /**
     * A null holder, or one whose a() is -1, is treated as unset and skipped.
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final String key, final b_2 b) throws JSONException,
            MobileInsightException {
        if (b == null || b.a() == -1) {
            return;
        }

        if (f.a(key, b)) {
            throw new MobileInsightException();
        }

        json.put(key, b.a());
    }

    /**
     * Skips a null currency or one whose name is the g.a instance. Otherwise it writes two keys:
     * "currency" and "is_soft_currency".
     */
    protected void setEventDataToJSONObject(
            final JSONObject json, final MICurrency currency) throws JSONException,
            MobileInsightException {
        if (currency == null || currency.getName() == g.a) {
            return;
        }

        if (f.a(currency)) {
            throw new MobileInsightException();
        }

        json.put("currency", currency.getName());
        json.put("is_soft_currency", new b_2(currency
                .isSoftCurrency()).a());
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

        if (f.a(key, items)) {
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
