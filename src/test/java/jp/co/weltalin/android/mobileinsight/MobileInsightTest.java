/*
 * Tests the analytics binding through the singleton MobileInsightEngine, whose fields record what
 * reached it: application, spaceId, secretKey, openUrl, referrer and the sent events. setUp resets
 * application and sent before launching RunnerActivity because the engine outlives each test. The
 * tests cover YMI_init and YMI_openURL, the install referrer broadcast, which events are sent and
 * their JSON, user data kept across setters and then cleared, deep link delivery, browser intents
 * and the debug log switch.
 */
package jp.co.weltalin.android.mobileinsight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jp.co.welrenix.yasumimasu.RunnerActivity;
import jp.co.welrenix.yasumimasu.YahooMobileInsight;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIEventItems;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIPurchaseEvent;
import jp.co.weltalin.android.mobileinsight.defaultevent.MIStartSessionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobileInsightTest {
    private final MobileInsightEngine engine = MobileInsightEngine.getInstance();
    private RunnerActivity activity;

    @Before
    public void setUp() {
        // Clearing application undoes an earlier test's init, so events added before init() here
        // are not sent.
        engine.application = null;
        engine.sent.clear();
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
    }

    private void init() {
        // Init goes through YahooMobileInsight, the same entry point the game calls.
        new YahooMobileInsight().YMI_init();
    }

    @Test
    public void ymiInitAndOpenUrlReachTheEngine() {
        YahooMobileInsight ymi = new YahooMobileInsight();
        ymi.YMI_init();
        ymi.YMI_openURL("yasumimasu://open?from=mail");

        assertSame(activity.getApplication(), engine.application);
        assertEquals("YOUR_SPACE_ID", engine.spaceId);
        assertEquals("YOUR_SECRET_KEY", engine.secretKey);
        assertEquals(Uri.parse("yasumimasu://open?from=mail"), engine.openUrl);
    }

    @Test
    public void theInstallReferrerBroadcastReachesTheEngine() {
        // The broadcast is delivered on the main looper, so the idle must run before referrer is
        // read.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=mail"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=mail", engine.referrer);
    }

    @Test
    public void sendableEventsAreSentAfterInit() throws Exception {
        // Before init an event is dropped, not queued: it never shows up in sent, and the first
        // event sent afterwards still has event_id 1.
        MobileInsight.addEvent(new MIStartSessionEvent());
        assertTrue(engine.sent.isEmpty());

        init();
        MobileInsight.addEvent(new MIStartSessionEvent());
        MobileInsightBinding.addPurchaseEvent(activity, true, "JPY", true, "order-1", "shop", "home", "gems", 120, 3);
        MobileInsight.addEvent(new MIPurchaseEvent(null, new MIEventItems("gems", 120, 3)));

        // Of the three events after init, sent holds the start_session and the binding's purchase;
        // the MIPurchaseEvent built with null is not sent.
        assertEquals(2, engine.sent.size());
        assertEquals("{\"space_id\":\"YOUR_SPACE_ID\",\"event_id\":1,\"event_name\":\"start_session\",\"data\":{}}",
                engine.sent.get(0).toString());
        assertEquals("purchase", engine.sent.get(1).getString("event_name"));
        // The expected string fixes the key order, so the order in which the purchase event writes
        // its fields is part of the check.
        assertEquals("{\"in\":\"shop\",\"out\":\"home\",\"nc\":1,\"currency\":\"JPY\",\"is_soft_currency\":0,"
                + "\"items\":[{\"id\":\"gems\",\"price\":120,\"quantity\":3}],\"id\":\"order-1\"}",
                engine.sent.get(1).getJSONObject("data").toString());
    }

    @Test
    public void userDataPersistsUntilCleared() {
        init();
        // setUserAttribute after setUserData replaces only the attribute, and birth 1990 reads
        // back as the string "1990".
        MobileInsightBinding.setUserData(activity, "user-1", MIUserData.GENDER_FEMALE, 1990, "vip");
        MobileInsightBinding.setUserAttribute(activity, "free");
        MIUserData data = MobileInsight.getUserData();
        assertEquals("user-1", data.getId());
        assertEquals(MIUserData.GENDER_FEMALE, data.getGender());
        assertEquals("1990", data.getBirth());
        assertEquals("free", data.getAttribute());

        MobileInsightBinding.setUserId(activity, "user-2");
        MobileInsightBinding.setUserGender(activity, MIUserData.GENDER_MALE);
        // Birth 0 reads back as an empty string, and each single-field setter keeps the other
        // fields, as attribute free shows.
        MobileInsightBinding.setUserBirth(activity, 0);
        data = MobileInsight.getUserData();
        assertEquals("user-2", data.getId());
        assertEquals(MIUserData.GENDER_MALE, data.getGender());
        assertEquals("", data.getBirth());
        assertEquals("free", data.getAttribute());

        // Clearing returns every field to its default: empty id and attribute and an unknown
        // gender.
        MobileInsight.clearUserData();
        data = MobileInsight.getUserData();
        assertEquals("", data.getId());
        assertEquals(MIUserData.GENDER_UNKNOWN, data.getGender());
        assertEquals("", data.getAttribute());
    }

    @Test
    public void deepLinksReachTheListenerAndTheBrowserOpensTheHost() {
        init();
        List<Uri> received = new ArrayList<>();
        // The listener receives the URI within setOpenURL itself, so received can be checked
        // straight after.
        MobileInsight.setDeeplinkListener(received::add);
        MobileInsight.setOpenURL(Uri.parse("app://stage/3"));
        assertEquals(List.of(Uri.parse("app://stage/3")), received);

        MobileInsight.openBrowser(activity);
        // openBrowser with no URL starts an ACTION_VIEW intent for DEFAULT_HOST, recorded on the
        // application's shadow; with a URL it opens that URL.
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(MobileInsightEngine.DEFAULT_HOST), view.getData());
        MobileInsight.openBrowser(activity, "http://localhost:9000/");
        assertEquals(Uri.parse("http://localhost:9000/"), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void setDebugSwitchesTheDetailLog() {
        // MIUserData setters log through the debug switch: the id set while it is on is logged,
        // and the one set after it is turned off is not.
        MobileInsight.setDebug(true);
        new MIUserData().setId("a");
        MobileInsight.setDebug(false);
        new MIUserData().setId("b");

        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileInsight")) {
            messages.add(item.msg);
        }
        assertTrue(messages.contains("Add customerId: [a]"));
        assertFalse(messages.contains("Add customerId: [b]"));
    }
}
