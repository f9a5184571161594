package jp.co.weltalin.android.mobileinsight.d;

/**
 * Holds the one "unset" string. Fields start from this very instance and are compared against it
 * by reference, so an empty string that a caller sets is still sent.
 */
public class Defaults {
    /**
     * new String gives an instance distinct from every "" literal, which the reference comparison
     * depends on.
     */
    public static final String NULL_STRING = new String("");
}
