package jp.co.weltalin.android.mobileinsight.defaultevent;

/**
 * One event field: getKey() is its JSON key, get() its value, set(value) replaces the value.
 */
public class EventParam<T> {
    /**
     * The key is fixed at construction; only the value can be replaced.
     */
    private final String mKey;
    private T mValue;

    public EventParam(String key, T value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public T get() {
        return mValue;
    }

    /**
     * Stores the value unchecked; null is kept as it is.
     */
    public void set(T value) {
        mValue = value;
    }
}
