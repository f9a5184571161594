/*
 * Offers flat static calls that build one event object from plain arguments and hand it to the
 * deprecated context-taking MobileInsight.addEvent, along with user-profile setters. The commerce
 * events share one shape: a new-customer flag, a currency name with a hard or soft flag, in and
 * out values, and a single item made from a name, a price and a quantity. The user setters load
 * the stored profile, change only the given fields and save the whole object back, so fields not
 * passed keep their stored values.
 */
package jp.co.weltalin.android.mobileinsight;

import android.content.Context;

import jp.co.weltalin.android.mobileinsight.c.d.UserDataStore;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIAddCartEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIAddFavoriteEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MICheckOutEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MICustomEvent1;
import jp.co.weltalin.android.mobileinsight.defaultevent.MICustomEvent2;
import jp.co.weltalin.android.mobileinsight.defaultevent.MICustomEvent3;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIDeepLinkEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIEndLevelEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIEventItems;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIInviteEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MILoginEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIPaymentInfoEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIPurchaseEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIReviewEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MISearchEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIShareEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MISignUpEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIStartLevelEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIStartSessionEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MITutorialEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIViewBasketEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIViewProductEvent;

/**
 * Static wrapper around the MobileInsight API.
 */
@Deprecated
public class MobileInsightBinding {

    /**
     * A session start carries no fields beyond its type.
     */
    public static void addStartSessionEvent(Context context) {
        MobileInsight.addEvent(context, new MIStartSessionEvent());
    }

    /**
     * Builds the currency and the item through the helpers at the bottom and chains the setters in
     * one expression. Only one item can be added per event through this wrapper.
     */
    public static void addViewProductEvent(Context context, boolean isNewCustomer, String currency, boolean isHardCurrency, String in, String out,
            String name, double price, int quantity) {
        MIViewProductEvent event = new MIViewProductEvent();
        event.setNewCustomer(isNewCustomer).setCurrency(createCurrency(currency, isHardCurrency)).setIn(in).setOut(out)
                .addItem(createEventItem(name, price, quantity));
        MobileInsight.addEvent(context, event);
    }

    /**
     * Same shape as the view-product call; only the event type differs.
     */
    public static void addAddCartEvent(Context context, boolean isNewCustomer, String currency, boolean isHardCurrency, String in, String out,
            String name, double price, int quantity) {
        MIAddCartEvent event = new MIAddCartEvent();
        event.setNewCustomer(isNewCustomer).setCurrency(createCurrency(currency, isHardCurrency)).setIn(in).setOut(out)
                .addItem(createEventItem(name, price, quantity));
        MobileInsight.addEvent(context, event);
    }

    /**
     * The view-basket event uses the commerce shape with one item.
     */
    public static void addViewBasketEvent(Context context, boolean isNewCustomer, String currency, boolean isHardCurrency, String in, String out,
            String name, double price, int quantity) {
        MIViewBasketEvent event = new MIViewBasketEvent();
        event.setNewCustomer(isNewCustomer).setCurrency(createCurrency(currency, isHardCurrency)).setIn(in).setOut(out)
                .addItem(createEventItem(name, price, quantity));
        MobileInsight.addEvent(context, event);
    }

    /**
     * The check-out event likewise records one item.
     */
    public static void addCheckOutEvent(Context context, boolean isNewCustomer, String currency, boolean isHardCurrency, String in, String out,
            String name, double price, int quantity) {
        MICheckOutEvent event = new MICheckOutEvent();
        event.setNewCustomer(isNewCustomer).setCurrency(createCurrency(currency, isHardCurrency)).setIn(in).setOut(out)
                .addItem(createEventItem(name, price, quantity));
        MobileInsight.addEvent(context, event);
    }

    /**
     * Unlike the other commerce calls, the currency and item go through the constructor rather
     * than setters. An event id is also set, passed through unchanged.
     */
    public static void addPurchaseEvent(Context context, boolean isNewCustomer, String currency, boolean isHardCurrency, String eventId, String in,
            String out, String name, double price, int quantity) {
        MIPurchaseEvent event = new MIPurchaseEvent(createCurrency(currency, isHardCurrency), createEventItem(name, price, quantity));
        event.setNewCustomer(isNewCustomer).setId(eventId).setIn(in).setOut(out);
        MobileInsight.addEvent(context, event);
    }

    /**
     * The payment-info event uses the same commerce shape.
     */
    public static void addPaymentInfoEvent(Context context, boolean isNewCustomer, String currency, boolean isHardCurrency, String in, String out,
            String name, double price, int quantity) {
        MIPaymentInfoEvent event = new MIPaymentInfoEvent();
        event.setNewCustomer(isNewCustomer).setCurrency(createCurrency(currency, isHardCurrency)).setIn(in).setOut(out)
                .addItem(createEventItem(name, price, quantity));
        MobileInsight.addEvent(context, event);
    }

    /**
     * The add-favorite event uses the same commerce shape.
     */
    public static void addAddFavoriteEvent(Context context, boolean isNewCustomer, String currency, boolean isHardCurrency, String in, String out,
            String name, double price, int quantity) {
        MIAddFavoriteEvent event = new MIAddFavoriteEvent();
        event.setNewCustomer(isNewCustomer).setCurrency(createCurrency(currency, isHardCurrency)).setIn(in).setOut(out)
                .addItem(createEventItem(name, price, quantity));
        MobileInsight.addEvent(context, event);
    }

    /**
     * Only the query string is recorded.
     */
    public static void addSearchEvent(Context context, String query) {
        MISearchEvent event = new MISearchEvent();
        event.setQuery(query);
        MobileInsight.addEvent(context, event);
    }

    /**
     * contentId is an int here, while the review and tutorial calls take it as a String.
     */
    public static void addShareEvent(Context context, String contentType, String method, String contentName, int contentId) {
        MIShareEvent event = new MIShareEvent();
        event.setContentType(contentType).setMethod(method).setContentName(contentName).setContentId(contentId);
        MobileInsight.addEvent(context, event);
    }

    /**
     * rate is an int and contentId a String, the reverse of the share call's id type.
     */
    public static void addReviewEvent(Context context, int rate, String contentName, String contentType, String contentId) {
        MIReviewEvent event = new MIReviewEvent();
        event.setRate(rate).setContentName(contentName).setContentType(contentType).setContentId(contentId);
        MobileInsight.addEvent(context, event);
    }

    /**
     * Sign-up and login take the same three values: a method, a status text and a success flag.
     */
    public static void addSignUpEvent(Context context, String method, String status, boolean success) {
        MISignUpEvent event = new MISignUpEvent();
        event.setMethod(method).setStatus(status).setSuccess(success);
        MobileInsight.addEvent(context, event);
    }

    public static void addLoginEvent(Context context, String method, String status, boolean success) {
        MILoginEvent event = new MILoginEvent();
        event.setMethod(method).setStatus(status).setSuccess(success);
        MobileInsight.addEvent(context, event);
    }

    /**
     * Only the method is recorded.
     */
    public static void addInviteEvent(Context context, String method) {
        MIInviteEvent event = new MIInviteEvent();
        event.setMethod(method);
        MobileInsight.addEvent(context, event);
    }

    /**
     * The level goes through setUiLevel. The local is named mIEvent because the parameter event is
     * a String label.
     */
    public static void addStartLevelEvent(Context context, String event, int level) {
        MIStartLevelEvent mIEvent = new MIStartLevelEvent();
        mIEvent.setEvent(event).setUiLevel(level);
        MobileInsight.addEvent(context, mIEvent);
    }

    /**
     * achievement maps to setUiAchievement and the status flag maps to setSuccess.
     */
    public static void addEndLevelEvent(Context context, String event, int achievement, boolean status) {
        MIEndLevelEvent mIEvent = new MIEndLevelEvent();
        mIEvent.setEvent(event).setUiAchievement(achievement).setSuccess(status);
        MobileInsight.addEvent(context, mIEvent);
    }

    /**
     * Records a content id and whether the tutorial step succeeded.
     */
    public static void addTutorialEvent(Context context, String contentId, boolean status) {
        MITutorialEvent event = new MITutorialEvent();
        event.setContentId(contentId).setSuccess(status);
        MobileInsight.addEvent(context, event);
    }

    /**
     * The deep link is passed as a raw String, not parsed into a Uri.
     */
    public static void addDeepLinkEvent(Context context, String deeplinkUri) {
        MIDeepLinkEvent event = new MIDeepLinkEvent();
        event.setDeepLinkUri(deeplinkUri);
        MobileInsight.addEvent(context, event);
    }

    /**
     * The four parameters go in order to setKey1 through setKey4, so key, value, uPrice and
     * uQuantity land in keys 1 to 4 whatever their names suggest.
     */
    public static void addCustomEvent1(Context context, String key, String value, String uPrice, String uQuantity) {
            MICustomEvent1 event = new MICustomEvent1();
            event.setKey1(key).setKey2(value).setKey3(uPrice).setKey4(uQuantity);
            MobileInsight.addEvent(context, event);
    }

    /**
     * Same positional mapping as addCustomEvent1, on the second custom event type.
     */
    public static void addCustomEvent2(Context context, String key, String value, String uPrice, String uQuantity) {
            MICustomEvent2 event = new MICustomEvent2();
            event.setKey1(key).setKey2(value).setKey3(uPrice).setKey4(uQuantity);
            MobileInsight.addEvent(context, event);
    }

    /**
     * Same positional mapping, on the third custom event type.
     */
    public static void addCustomEvent3(Context context, String key, String value, String uPrice, String uQuantity) {
            MICustomEvent3 event = new MICustomEvent3();
            event.setKey1(key).setKey2(value).setKey3(uPrice).setKey4(uQuantity);
            MobileInsight.addEvent(context, event);
    }

    /**
     * Loads the stored profile first so the saved attribute survives. The three setters each log,
     * and then the whole object is saved back.
     */
    public static void setUserData(Context context, String id, int gender, int birth) {
        MIUserData data = UserDataStore.from(context).load();
        data.setId(id);
        data.setGender(gender);
        data.setBirth(birth);
        UserDataStore.from(context).save(data);
    }

    /**
     * Same as the call above, but it also replaces the attribute.
     */
    public static void setUserData(Context context, String id, int gender, int birth, String attribute) {
        MIUserData data = UserDataStore.from(context).load();
        data.setId(id);
        data.setGender(gender);
        data.setBirth(birth);
        data.setAttribute(attribute);
        UserDataStore.from(context).save(data);
    }

    /**
     * A single-field update: only the id changes, and the rest is written back as loaded.
     */
    public static void setUserId(Context context, String userId) {
        MIUserData data = UserDataStore.from(context).load();
        data.setId(userId);
        UserDataStore.from(context).save(data);
    }

    /**
     * Gender codes are not checked here; MIUserData defines 0 to 2.
     */
    public static void setUserGender(Context context, int gender) {
        MIUserData data = UserDataStore.from(context).load();
        data.setGender(gender);
        UserDataStore.from(context).save(data);
    }

    /**
     * Birth passes through MIUserData.setBirth, so a zero or negative value is stored as 0.
     */
    public static void setUserBirth(Context context, int birth) {
        MIUserData data = UserDataStore.from(context).load();
        data.setBirth(birth);
        UserDataStore.from(context).save(data);
    }

    /**
     * Only the attribute changes; the other fields are saved as loaded.
     */
    public static void setUserAttribute(Context context, String attribute) {
        MIUserData data = UserDataStore.from(context).load();
        data.setAttribute(attribute);
        UserDataStore.from(context).save(data);
    }

    /**
     * Maps the flag to a factory: true gives MICurrency.hard and false gives MICurrency.soft. For
     * example, ("JPY", true) yields a new hard instance, not the JPY constant.
     */
    private static MICurrency createCurrency(String currency, boolean isHardCurrency) {
        if (isHardCurrency) {
            return MICurrency.hard(currency);
        } else {
            return MICurrency.soft(currency);
        }
    }

    /**
     * Wraps the three item values; no range check happens here.
     */
    private static MIEventItems createEventItem(String name, double price, int quantity) {
        return new MIEventItems(name, price, quantity);
    }

}
