/*
 * Drives AdfullyMovieBanner on a Robolectric screen of 1080 by 1920 pixels. The banner's load,
 * play and remove calls show their effects only after the main looper is idled, so each test idles
 * before checking adState, the root layout or the content view. The tests follow the banner
 * through NONE, LOADING, READY and PLAYING and back to NONE, cover a load error, and check that
 * lifecycle calls reach the ad view.
 */
package jp.co.welrenix.yasumimasu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * At mdpi a 1080 by 1920 dp screen is 1080 by 1920 pixels, which the margin and size checks below
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class AdfullyMovieBannerTest {
    private final AdfullyMovieBanner banner = new AdfullyMovieBanner();
    private ViewGroup content;

    @Before
    public void setUp() {
        RunnerActivity activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        // android.R.id.content is the view the banner's root layout is added to while playing.
        content = activity.findViewById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAdLoadsAtItsShareOfTheDisplayThenPlays() {
        // Playing before any load returns 0; the first load returns 1 and enters LOADING, and a
        // second load while still loading returns 0.
        assertEquals(0.0, banner.AdfullyPlayAd(), 0);
        assertEquals(1.0, banner.AdfullyLoadAd(10, 50, 80, 20), 0);
        assertEquals(AdfullyMovieBanner.AdState.LOADING, banner.adState);
        assertEquals(0.0, banner.AdfullyLoadAd(10, 50, 80, 20), 0);
        idle();
        assertEquals(AdfullyMovieBanner.AdState.READY, banner.adState);

        assertEquals(1.0, banner.AdfullyPlayAd(), 0);
        idle();
        assertEquals(AdfullyMovieBanner.AdState.PLAYING, banner.adState);
        assertSame(content, banner.root.getParent());
        AdfurikunMovieNativeAdView view = (AdfurikunMovieNativeAdView) banner.root.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The four load arguments are percentages of the display: x 10% of 1080 = 108, y 50% of
        // 1920 = 960, width 80% of 1080 = 864 and height 20% of 1920 = 384.
        assertEquals(108, params.leftMargin);
        assertEquals(960, params.topMargin);
        assertEquals(864, view.getWidth());
        assertEquals(384, view.getHeight());
    }

    @Test
    public void removingTheAdTakesItOffTheScreen() {
        banner.AdfullyLoadAd(0, 0, 50, 50);
        idle();
        banner.AdfullyPlayAd();
        idle();
        AdfurikunMovieNativeAdView view = (AdfurikunMovieNativeAdView) banner.root.getChildAt(0);

        // Removal detaches the ad view, drops root, leaves the content view empty and returns the
        // state to NONE.
        banner.AdfullyRemoveAd();
        idle();
        assertNull(view.getParent());
        assertNull(banner.root);
        assertEquals(0, content.getChildCount());
        assertEquals(AdfullyMovieBanner.AdState.NONE, banner.adState);
    }

    @Test
    public void aLoadErrorRemovesTheAd() {
        banner.AdfullyLoadAd(0, 0, 50, 50);
        // The error callback is called directly, as the ad SDK would call it, before the load has
        // been idled.
        banner.onNativeMovieAdViewLoadError(new AdfurikunMovieError(), "app");
        idle();
        assertNull(banner.root);
        assertEquals(AdfullyMovieBanner.AdState.NONE, banner.adState);
    }

    @Test
    public void lifecycleCallsReachTheAdView() {
        banner.AdfullyLoadAd(0, 0, 50, 50);
        idle();
        LinearLayout root = banner.root;
        // onDestroy runs without an idle, yet root already has no children afterwards; only pause
        // and resume show up in the adfurikun log.
        banner.onPause();
        banner.onResume();
        banner.onDestroy();

        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("adfurikun")) {
            // Only the first word of each message, the callback name, is compared.
            messages.add(item.msg.split(" ")[0]);
        }
        assertEquals(List.of("onPause", "onResume"), messages);
        assertEquals(0, root.getChildCount());
    }
}
