package jp.co.weltalin.android.mobileinsight.c.d;

import java.util.List;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.d.b_2;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIEventItems;

/**
 * The check made before a value is put into an event's JSON; true rejects it. Only what the JSON
 * can't carry is rejected: a null key, or an item list that holds a null item.
 */
public class f {
    public static boolean a(String key, String value) {
        return key == null;
    }

    public static boolean a(String key, int value) {
        return key == null;
    }

    public static boolean a(String key, b_2 value) {
        return key == null;
    }

    /** A currency writes its own two keys, so there is nothing to reject. */
    public static boolean a(MICurrency currency) {
        return false;
    }

    public static boolean a(String key, List<MIEventItems> items) {
        return key == null || items.contains(null);
    }
}
