package jp.co.weltalin.android.mobileinsight.defaultevent;

/**
 * One event field: a() is its JSON key, b() its value, a(value) replaces the value.
 */
public class b<T> {
    private final String mKey;
    private T mValue;

    public b(String key, T value) {
        mKey = key;
        mValue = value;
    }

    public String a() {
        return mKey;
    }

    public T b() {
        return mValue;
    }

    public void a(T value) {
        mValue = value;
    }
}
