/*
 * A currency is a name plus a hard or soft flag. The constructor is private, so instances come
 * only from the predefined constants or from the hard and soft factories.
 */
package jp.co.weltalin.android.mobileinsight;

import jp.co.weltalin.android.mobileinsight.d.Defaults;

public class MICurrency {

    public static final MICurrency CNY = new MICurrency("CNY", true);
    public static final MICurrency EUR = new MICurrency("EUR", true);
    public static final MICurrency GBP = new MICurrency("GBP", true);
    public static final MICurrency IDR = new MICurrency("IDR", true);
    public static final MICurrency JPY = new MICurrency("JPY", true);
    public static final MICurrency KRW = new MICurrency("KRW", true);
    public static final MICurrency SGD = new MICurrency("SGD", true);
    public static final MICurrency USD = new MICurrency("USD", true);

    /**
     * Public key names for the two properties this class holds.
     */
    public static final String CURRENCY = "currency";
    public static final String IS_SOFT_CURRENCY = "is_soft_currency";

    private String mCurrencyName = Defaults.NULL_STRING;
    private boolean mIsHardCurrency = true;

    /**
     * Every instance is built here, so the field initializers are always overwritten. Every
     * predefined constant above passes true, which makes them all hard currencies.
     */
    private MICurrency(String currencyName, boolean isHardCurrency) {
        mCurrencyName = currencyName;
        mIsHardCurrency = isHardCurrency;
    }

    public static MICurrency hard(String currencyName) {
        return new MICurrency(currencyName, true);
    }

    /**
     * Builds a soft currency. For example, soft("GEM") gives isHardCurrency false and
     * isSoftCurrency true.
     */
    public static MICurrency soft(String currencyName) {
        return new MICurrency(currencyName, false);
    }

    public String getName() {
        return mCurrencyName;
    }

    public boolean isHardCurrency() {
        return mIsHardCurrency;
    }

    public boolean isSoftCurrency() {
        return !mIsHardCurrency;
    }
}
