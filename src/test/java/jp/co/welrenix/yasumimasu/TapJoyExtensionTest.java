/*
 * Checks TapJoyExtension through the log lines written under the tags yoyo, Tapjoy and TapJoy,
 * read back with ShadowLog. The connection state decides whether a placement is shown, event and
 * cohort numbers lose their fractions, and TapJoyLog writes while the SDK's debug logging is on.
 */
package jp.co.welrenix.yasumimasu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapJoyExtensionTest {
    private final TapJoyExtension tapjoy = new TapJoyExtension();

    @Before
    public void setUp() {
        Robolectric.buildActivity(RunnerActivity.class).setup();
    }

    /**
     * Returns every message for exactly this tag, in order; tags are case-sensitive, so Tapjoy and
     * TapJoy are separate logs.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void aPlacementIsShownOnlyOnceConnected() {
        // An empty app id fails to connect, which is logged under yoyo; a placement then returns 0
        // and nothing is shown.
        tapjoy.TapJoyInit("");
        assertTrue(log("yoyo").contains("Failure connecting to TapJoy"));
        assertEquals(0.0, tapjoy.TapJoyShowPlacement("level_end"), 0);
        assertFalse(log("yoyo").contains("onContentShow"));

        tapjoy.TapJoyInit("app-id");
        assertEquals(1.0, tapjoy.TapJoyShowPlacement("level_end"), 0);
        List<String> yoyo = log("yoyo");
        // After a successful connect the placement returns 1, and the last four yoyo lines are the
        // request, ready, show and dismiss callbacks in that order.
        assertEquals(List.of("onRequestSuccess", "onContentReady", "onContentShow", "onContentDismiss"),
                yoyo.subList(yoyo.size() - 4, yoyo.size()));
    }

    @Test
    public void eventsReachTapjoyWithTruncatedNumbers() {
        tapjoy.TapJoyEventValue("game", "clear", 2.9);
        tapjoy.TapJoyEventParameters("game", "clear", "stage=3", "ev-1");
        tapjoy.TapJoyEvent("game", "clear", "stage=3", "ev-2", 7.5);
        tapjoy.TapJoySetCohortVariable(1.7, "weekend");
        tapjoy.TapJoyRegisterPush("token-1");

        // 2.9 is logged as 2, 7.5 as 7 and 1.7 as 1: the fraction is dropped, not rounded.
        assertEquals(List.of("trackEvent game clear 2", "trackEvent game clear stage=3 ev-1",
                "trackEvent game clear stage=3 ev-2 7", "setUserCohortVariable 1 weekend",
                "setDeviceToken token-1"), log("Tapjoy"));
    }

    @Test
    public void tapJoyLogWritesWhileTapjoyDebugLoggingIsOn() {
        // a failed connect leaves the logging that its flags turned on
        tapjoy.TapJoyInit("");
        // The failed connect just before leaves debug logging on, so the message appears under
        // TapJoy.
        tapjoy.TapJoyLog("in the menu");
        assertEquals(List.of("in the menu"), log("TapJoy"));
    }
}
