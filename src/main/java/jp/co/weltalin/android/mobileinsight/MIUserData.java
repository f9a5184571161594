/*
 * Holds one user's profile: an id, a gender code, a birth year and a free attribute. Each setter
 * logs the new value through the SDK logger. init resets every field to empty or unknown. The
 * birth year is kept as an int but read back as a four-digit year string.
 */
package jp.co.weltalin.android.mobileinsight;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.weltalin.android.mobileinsight.d.Logger;

public class MIUserData{

    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;
    public static final int GENDER_UNKNOWN = 2;

    private String mUserId;
    private int mGender;
    /**
     * Birth year, where 0 means unset; setBirth keeps it from going negative.
     */
    private int mBirth;
    private String mAttribute;

    public MIUserData(){

        init();

    }
    public void init(){

        mUserId = "";
        mGender = GENDER_UNKNOWN;
        mBirth = 0;
        mAttribute = "";

    }

    public String getId() {
        return mUserId;
    }
    public void setId(String id) {

        mUserId = id;

        Logger.debug("Add customerId: [" + mUserId + "]");

    }
    public int getGender() {
        return mGender;
    }
    /**
     * Any int is stored. Only 0, 1 and 2 have names in the log line; any other value logs as
     * ERROR.
     */
    public void setGender(int gender) {

        mGender = gender;

        Logger.debug("Add gender: [" + convertGenderToString(mGender) + "]");

    }
    public String getBirth(){
        return formatBirth(mBirth);
    }
    public void setBirth(int birth) {

        // Zero or negative input becomes 0. For example, setBirth(-3) stores 0, and getBirth then
        // returns an empty string.
        mBirth = (birth > 0)?birth:0;

        Logger.debug("Add birth: [" + mBirth + "]");

    }
    public String getAttribute() {
        return mAttribute;
    }
    public void setAttribute(String attribute) {

        mAttribute = attribute;

        Logger.debug("Add attribute: [" + mAttribute + "]");

    }

    /**
     * Returns the year alone, so 1985 gives "1985". The month and day set on the calendar never
     * reach the output.
     */
    private String formatBirth(int birth){

        String formatStr = "";

        if (birth > 0){

            Calendar calendar = Calendar.getInstance();
            // Calendarのクリア
            calendar.clear();
            // Calendarに年、月、日付を指定
            calendar.set(birth, 1, 1);

            // 年のみの形式に整形
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            formatStr = sdf.format(calendar.getTime());

        }

        return formatStr;

    }

    private String convertGenderToString(int intgender){

        String gender = "ERROR";

        switch (intgender){
            case GENDER_MALE:{
                gender = "MALE";
                break;
            }
            case GENDER_FEMALE:{
                gender = "FEMALE";
                break;
            }
            case GENDER_UNKNOWN:{
                gender = "UNKNOWN";
                break;
            }
            default:{
                break;
            }
        }

        return gender;
    }

}
