package jp.co.weltalin.android.mobileinsight.d;

/**
 * A flag that may be unset; intValue() gives -1 while unset, 1 for true and 0 for false.
 */
public class BooleanValue {
    /**
     * -1 means unset. The value never changes after construction.
     */
    private final int mValue;

    public BooleanValue() {
        mValue = -1;
    }

    public BooleanValue(boolean value) {
        mValue = value ? 1 : 0;
    }

    public int intValue() {
        return mValue;
    }
}
