package jp.co.weltalin.android.mobileinsight;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.weltalin.android.mobileinsight.defaultevent.MIDefaultEvent;

/**
 * Static facade; every call goes through the single instance from
 * MobileInsightEngine.getInstance(), so init must run before any other call.
 */
public class MobileInsight {

    private MobileInsight() {
    }

    private static MobileInsightEngine getInstance() {
        return MobileInsightEngine.getInstance();
    }

    /**
     * Values are passed through unchanged to the shared instance.
     */
    public static void init(Application application, String space_id, String secret_key) {
        getInstance().init(application, space_id, secret_key);
    }

    /**
     * application, spaceId, secretKey と custom host を指定して init
     */
    public static void init(Application application, String space_id, String secret_key, String customHostUrl) {
        getInstance().init(application, space_id, secret_key, customHostUrl);
    }

    /**
     * Uses the host given to init; the two-argument overload overrides it for this call only.
     */
    public static void openBrowser(Context context) {
        getInstance().openBrowser(context);
    }

    /**
     * 任意のホストを指定した場合のブラウザ起動
     * */
    public static void openBrowser(Context context, String customHostUrl) {
        getInstance().openBrowser(context, customHostUrl);
    }

    public static void setOpenURL(Uri openUri) {
        getInstance().setOpenURL(openUri);
    }

    /**
     * Call from the activity's onResume; pair it with onPause.
     */
    public static void onResume() {
        getInstance().onResume();
    }

    public static void onPause() {
        getInstance().onPause();
    }

    public static void addEvent(MIDefaultEvent event) {
        getInstance().addEvent(event);
    }

    /**
     * ユーザ情報の取得
     */
    public static MIUserData getUserData() {
        return getInstance().getUserData();
    }

    /**
     * ユーザ情報の更新登録
     */
    public static void setUserData(MIUserData userData) {
        getInstance().setUserData(userData);
    }

    /**
     * ユーザ情報の削除
     */
    public static void clearUserData() {
        getInstance().clearUserData();
    }

    /**
     * Forwards a received broadcast intent to the shared instance.
     */
    public static void onReceive(Context context, Intent intent) {
        getInstance().onReceive(context, intent);
    }

    /**
     * DeepLink受信時に通知するリスナーを登録する
     */
    public static void setDeeplinkListener(DeepLinkListener lst) {
        getInstance().setDeeplinkListener(lst);
    }

    /**
     * Callback for deep links received from MobileInsight.
     * 
     * see {@link jp.co.weltalin.android.mobileinsight.MobileInsight#setDeeplinkListener} 
     */
    public interface DeepLinkListener {

        /**
         * @param deepLinkUri DeepLink's Uri from MobileInsight
         */
        public void onReceivedMobileInsightDeeplink(Uri deepLinkUri);

    }

    /**
     * The Context argument is ignored by the newer addEvent; prefer that overload.
     */
    @Deprecated
    public static void addEvent(Context context, MIDefaultEvent event) {
        getInstance().addEvent(context, event);
    }

    @Deprecated
    public static void start(Context context) {
        getInstance().start(context);
    }

    @Deprecated
    public static void finish(Context context) {
        getInstance().finish(context);
    }

    /**
     * Debug logs enabled or not.
     * 
     * @param enableLog to enable(true) or disable(false) the debug mode and the debug logs.
     */
    public static void setDebug(boolean enableLog) {
        getInstance().setDebug(enableLog);
    }

    @Deprecated
    public static void showSdkLog(boolean enable) {
        getInstance().showSdkLog(enable);
    }

}
