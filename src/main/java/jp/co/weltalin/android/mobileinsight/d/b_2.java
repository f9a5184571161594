package jp.co.weltalin.android.mobileinsight.d;

/**
 * A flag that may be unset; a() gives -1 while unset, 1 for true and 0 for false.
 */
public class b_2 {
    private final int mValue;

    public b_2() {
        mValue = -1;
    }

    public b_2(boolean value) {
        mValue = value ? 1 : 0;
    }

    public int a() {
        return mValue;
    }
}
