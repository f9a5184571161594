package jp.co.weltalin.android.mobileinsight.c.d;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.d.BooleanValue;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIEventItems;

/**
 * The check made before a value is put into an event's JSON; true rejects it. Only what the JSON
 * can't carry is rejected: a null key, or an item list that holds a null item.
 */
public class EventDataValidator {
    /**
     * Any value, including null or empty, is accepted; only the key is checked.
     */
    public static boolean isInvalid(String key, String value) {
        return key == null;
    }

    public static boolean isInvalid(String key, int value) {
        return key == null;
    }

    /**
     * An unset BooleanValue is accepted too.
     */
    public static boolean isInvalid(String key, BooleanValue value) {
        return key == null;
    }

    /** A currency writes its own two keys, so there is nothing to reject. */
    public static boolean isInvalid(MICurrency currency) {
        return false;
    }

    /**
     * The list itself must not be null, since contains is called on it. An empty list passes.
     */
    public static boolean isInvalid(String key, List<MIEventItems> items) {
        return key == null || items.contains(null);
    }
}
