/*
 * A checked exception for SDK errors, with constructors taking nothing, a message, or a message
 * plus a cause.
 */
package jp.co.weltalin.android.mobileinsight;

public class MobileInsightException extends Exception {
    public MobileInsightException(){
        super();
    }
    public MobileInsightException(String message){
        super(message);
    }
    public MobileInsightException(String message, Exception e){
        super(message, e);
    }
}
