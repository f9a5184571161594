/*
 * Persists one MIUserData in a private SharedPreferences file, one key per field. from() builds a
 * new store on each call; load() reads every key, falling back to the fresh object's own value
 * when a key is absent, and save() writes all four keys in one apply().
 */
package jp.co.weltalin.android.mobileinsight.c.d;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.android.mobileinsight.MIUserData;

/**
 * The user data store: one per application, kept in its SharedPreferences.
 */
public class UserDataStore {
    private static final String PREFS = "mobileinsight_user_data";
    private static final String ID = "id";
    private static final String GENDER = "gender";
    private static final String BIRTH = "birth";
    private static final String ATTRIBUTE = "attribute";

    private final SharedPreferences mPrefs;

    private UserDataStore(Context context) {
        // The preferences come from the application context, so any Context of the app reaches the
        // same file.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserDataStore from(Context context) {
        return new UserDataStore(context);
    }

    /** The saved user data, or a fresh one when none is saved. */
    public MIUserData load() {
        MIUserData data = new MIUserData();
        data.setId(mPrefs.getString(ID, data.getId()));
        data.setGender(mPrefs.getInt(GENDER, data.getGender()));
        // Birth is kept as an int, and 0 is read when none is saved.
        data.setBirth(mPrefs.getInt(BIRTH, 0));
        data.setAttribute(mPrefs.getString(ATTRIBUTE, data.getAttribute()));
        return data;
    }

    public void save(MIUserData data) {
        String birth = data.getBirth();
        mPrefs.edit()
                .putString(ID, data.getId())
                .putInt(GENDER, data.getGender())
                .putInt(BIRTH, birth.isEmpty() ? 0 : Integer.parseInt(birth))
                .putString(ATTRIBUTE, data.getAttribute())
                .apply();
    }
}
