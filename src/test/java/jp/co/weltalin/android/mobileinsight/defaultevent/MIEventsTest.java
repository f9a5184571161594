/*
 * Checks, under Robolectric, the JSON that every default event family builds through chained
 * setters, along with whether each event is sendable. The json helper turns each event into a
 * sorted map string, so the expected values below are written in key order. Commerce, purchase and
 * reservation events also carry a currency, a soft-currency flag, a new-customer flag and an item
 * list. Purchase and reservation events depend on their constructor arguments to be sendable. Any
 * item list that holds null ends in MobileInsightException.
 */
package jp.co.weltalin.android.mobileinsight.defaultevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import jp.co.weltalin.android.mobileinsight.MICurrency;
import jp.co.weltalin.android.mobileinsight.MobileInsightException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each event family's JSON: set fields under their keys, unset ones left out. */
@RunWith(RobolectricTestRunner.class)
public class MIEventsTest {
    /**
     * Expected form after json(): the outer map prints key=value, but items stays a JSONArray, so
     * it prints as JSON. A soft currency gives is_soft_currency=1 and setNewCustomer(true) gives
     * nc=1. The second item, built from 1.5 and -1, shows only its price, so the -1 argument adds
     * no key.
     */
    private static final String COMMERCE = "{currency=gems, in=, is_soft_currency=1, items=[{\"id\":\"sword\",\"price\":100,"
            + "\"quantity\":2},{\"price\":1.5}], nc=1, out=shop}";

    /** The JSON's keys in order, so that the class's own put order does not matter. */
    private static String json(MIDefaultEvent event) throws Exception {
        JSONObject json = event.toJSONObject();
        // TreeMap orders the keys alphabetically, so the check does not rely on JSONObject's
        // iteration order.
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Nested values are stored as they are, so a JSONArray keeps its own JSON toString
            // inside the map's output.
            sorted.put(key, json.get(key));
        }
        return sorted.toString();
    }

    private static List<MIEventItems> items() {
        // Both item forms: the first has an id, a price and a quantity, and the second has a price
        // plus a -1 argument. COMMERCE shows what each one prints.
        return Arrays.asList(new MIEventItems("sword", 100, 2), new MIEventItems(1.5, -1));
    }

    @Test
    public void commerceEventsWriteCurrencyItemsAndSetFields() throws Exception {
        // soft() marks the currency so that is_soft_currency is written as 1. Compare JPY below,
        // which writes 0.
        MICurrency gems = MICurrency.soft("gems");
        // an empty string that the caller sets is sent; only the unset marker is left out
        assertEquals(COMMERCE, json(new MIAddCartEvent().setNewCustomer(true).setCurrency(gems).setIn("").setOut("shop").addItem(items())));
        assertEquals(COMMERCE, json(new MIAddFavoriteEvent().setNewCustomer(true).setCurrency(gems).setIn("").setOut("shop").addItem(items())));
        assertEquals(COMMERCE, json(new MICheckOutEvent().setNewCustomer(true).setCurrency(gems).setIn("").setOut("shop").addItem(items())));
        assertEquals(COMMERCE, json(new MIPaymentInfoEvent().setNewCustomer(true).setCurrency(gems).setIn("").setOut("shop").addItem(items())));
        assertEquals(COMMERCE, json(new MIViewBasketEvent().setNewCustomer(true).setCurrency(gems).setIn("").setOut("shop").addItem(items())));
        assertEquals(COMMERCE, json(new MIViewProductEvent().setNewCustomer(true).setCurrency(gems).setIn("").setOut("shop").addItem(items())));

        // With no setters called, each commerce class writes {} and still counts as sendable.
        // Purchase and reservation behave differently here.
        for (MIDefaultEvent empty : new MIDefaultEvent[] {new MIAddCartEvent(), new MIAddFavoriteEvent(), new MICheckOutEvent(),
                new MIPaymentInfoEvent(), new MIViewBasketEvent(), new MIViewProductEvent()}) {
            // The event name is the failure message, so a failing case names its class.
            assertEquals(empty.getEventName(), "{}", json(empty));
            assertTrue(empty.isSendable());
        }
    }

    @Test
    public void purchasesAndReservationsNeedCurrencyAndItems() throws Exception {
        MIEventItems sword = new MIEventItems("sword", 100, 2);
        // setNewCustomer(false) gives nc=0, so a false flag is written as 0 rather than left out.
        // Only an unset field is dropped.
        String expected = "{currency=JPY, id=order-1, in=shop, is_soft_currency=0, items=[{\"id\":\"sword\",\"price\":100,"
                + "\"quantity\":2}], nc=0, out=home}";

        // This constructor takes a single item, while the ones below take a list. Both forms end
        // in the same items array.
        MIPurchaseEvent purchase = new MIPurchaseEvent(MICurrency.JPY, sword).setNewCustomer(false).setId("order-1").setIn("shop").setOut("home");
        assertTrue(purchase.isSendable());
        assertEquals(expected, json(purchase));
        MIReservationEvent reservation = new MIReservationEvent(MICurrency.JPY, sword).setNewCustomer(false).setId("order-1").setIn("shop").setOut("home");
        assertTrue(reservation.isSendable());
        assertEquals(expected, json(reservation));

        // A null currency or an empty item list only makes the event unsendable. Neither throws
        // when the event is built.
        assertFalse(new MIPurchaseEvent(null, sword).isSendable());
        assertFalse(new MIPurchaseEvent(MICurrency.JPY, new ArrayList<MIEventItems>()).isSendable());
        assertFalse(new MIReservationEvent(null, sword).isSendable());
        assertFalse(new MIReservationEvent(MICurrency.JPY, new ArrayList<MIEventItems>()).isSendable());
    }

    @Test
    public void anItemListHoldingNullIsRejected() {
        // Arrays.asList accepts a null element, so the list reaches the event as given.
        List<MIEventItems> withNull = Arrays.asList(new MIEventItems(1, 1), null);
        // Each lambda runs both addItem and toJSONObject, so the test does not fix which of the
        // two throws.
        assertThrows(MobileInsightException.class, () -> new MIAddCartEvent().addItem(withNull).toJSONObject());
        assertThrows(MobileInsightException.class, () -> new MIPurchaseEvent(MICurrency.USD, withNull).toJSONObject());
        assertThrows(MobileInsightException.class, () -> new MIViewProductEvent().addItem(withNull).toJSONObject());
    }

    @Test
    public void accountEventsWriteMethodStatusAndSuccess() throws Exception {
        // Booleans are written as 1 and 0, the same as nc and is_soft_currency.
        assertEquals("{method=mail, status=new, success=1}", json(new MISignUpEvent().setMethod("mail").setStatus("new").setSuccess(true)));
        assertEquals("{method=mail, status=back, success=0}", json(new MILoginEvent().setMethod("mail").setStatus("back").setSuccess(false)));
        assertEquals("{method=line}", json(new MIInviteEvent().setMethod("line")));
        assertEquals("{}", json(new MISignUpEvent()));
        assertEquals("{}", json(new MILoginEvent()));
        assertEquals("{}", json(new MIInviteEvent()));
    }

    @Test
    public void contentEventsWriteTheirFields() throws Exception {
        // setContentId here takes an int (7), and the review case takes a String ("s1"). Both
        // print without quotes in the map form.
        assertEquals("{content_id=7, content_name=stage 1, content_type=replay, method=line}",
                json(new MIShareEvent().setMethod("line").setContentName("stage 1").setContentType("replay").setContentId(7)));
        assertEquals("{content_id=s1, content_name=stage 1, content_type=level, rate=5}",
                json(new MIReviewEvent().setRate(5).setContentName("stage 1").setContentType("level").setContentId("s1")));
        assertEquals("{query=sword}", json(new MISearchEvent().setQuery("sword")));
        assertEquals("{deeplink_uri=app://x}", json(new MIDeepLinkEvent().setDeepLinkUri("app://x")));
        assertEquals("{}", json(new MIShareEvent()));
        assertEquals("{}", json(new MIReviewEvent()));
        assertEquals("{}", json(new MISearchEvent()));
        assertEquals("{}", json(new MIDeepLinkEvent()));
    }

    @Test
    public void gameEventsWriteTheirFields() throws Exception {
        // A game event's level and achievement go under the ui_level and ui_achievement keys, not
        // under their setter names.
        assertEquals("{event=stage, ui_level=3}", json(new MIStartLevelEvent().setEvent("stage").setUiLevel(3)));
        assertEquals("{event=stage, success=1, ui_achievement=80}", json(new MIEndLevelEvent().setEvent("stage").setUiAchievement(80).setSuccess(true)));
        assertEquals("{content_id=intro, success=0}", json(new MITutorialEvent().setContentId("intro").setSuccess(false)));
        assertEquals("{}", json(new MIStartLevelEvent()));
        assertEquals("{}", json(new MIEndLevelEvent()));
        assertEquals("{}", json(new MITutorialEvent()));
        // MIStartSessionEvent has no setters called here, so it only checks the empty form.
        assertEquals("{}", json(new MIStartSessionEvent()));
    }

    @Test
    public void customEventsWriteFourKeys() throws Exception {
        // key3 is never set, so it is left out. All three custom classes share the same key
        // layout.
        String expected = "{key1=a, key2=b, key4=d}";
        assertEquals(expected, json(new MICustomEvent1().setKey1("a").setKey2("b").setKey4("d")));
        assertEquals(expected, json(new MICustomEvent2().setKey1("a").setKey2("b").setKey4("d")));
        assertEquals(expected, json(new MICustomEvent3().setKey1("a").setKey2("b").setKey4("d")));
    }
}
