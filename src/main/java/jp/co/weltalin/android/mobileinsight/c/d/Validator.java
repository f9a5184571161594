package jp.co.weltalin.android.mobileinsight.c.d;

import java.util.List;

/**
 * Tells whether a required event value is missing.
 */
public class Validator {
    /**
     * Only null counts as missing; an empty string is present.
     */
    public static boolean isMissing(Object value) {
        return value == null;
    }

    /**
     * The key is not used; a null or empty list is missing.
     */
    public static boolean isMissing(String key, List<?> values) {
        return values == null || values.isEmpty();
    }
}
