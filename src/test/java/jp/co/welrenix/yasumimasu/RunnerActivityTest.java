/*
 * Checks that launching RunnerActivity runs under RunnerApplication and leaves the launched
 * instance in the static RunnerActivity.CurrentActivity.
 */
package jp.co.welrenix.yasumimasu;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunnerActivityTest {
    @Test
    public void launchStartsTheApplicationAndSetsTheCurrentActivity() {
        // setup() takes the activity through create, start and resume before the checks.
        RunnerActivity activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof RunnerApplication);
        assertSame(activity, RunnerActivity.CurrentActivity);
    }
}
