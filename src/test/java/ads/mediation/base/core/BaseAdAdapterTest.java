/*
 * Robolectric tests of BaseAdAdapter through a minimal subclass. A load delay set with
 * setDelayLoadAdTime applies to one load and is then reset to zero, leaving nothing scheduled.
 * Loads keep waiting while the injected init agent gives no answer, and source loading and splash
 * opening go through the adapter's baseInitAgent and baseSplashAgent.
 */
package ads.mediation.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.mediation.core.agent.InitAgent;
import ads.mediation.core.agent.SplashAgent;

@RunWith(RobolectricTestRunner.class)
public class BaseAdAdapterTest {
    /**
     * The smallest concrete adapter: a fixed name and a checkAD that does nothing, so only
     * base-class behaviour runs.
     */
    static class TestAdapter extends BaseAdAdapter {
        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void checkAD(AdRequest request) {
        }
    }

    @Test
    public void aLoadDelayIsAppliedOnceNotForever() {
        TestAdapter adapter = new TestAdapter();
        // After one second of looper time the delay is back to 0 and no task remains scheduled, so
        // the delayed load is not re-posted indefinitely.
        adapter.setDelayLoadAdTime(1);
        adapter.loadAD(new AdRequest());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, adapter.getDelayLoadAdTime());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void loadsWaitForTheInitAgentAndSplashAndSourcesGoThroughIt() {
        List<String> calls = new ArrayList<>();
        TestAdapter adapter = new TestAdapter();
        adapter.baseInitAgent = new InitAgent() {
            @Override
            public void loadSource(AdSource source, Callback callback) {
                calls.add("source:" + source.getAdapterName());
            }
        };
        adapter.baseSplashAgent = new SplashAgent() {
            @Override
            public void startSplash(String token, String source, String time, String appId) {
                // initAgent is a field of SplashAgent; the appended true shows that the splash
                // agent was given the adapter's own init agent.
                calls.add("splash:" + token + (initAgent == adapter.baseInitAgent));
            }
        };
        adapter.loadAD(new AdRequest());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The init agent here never answers, so two seconds later a task is still scheduled and
        // the load keeps waiting.
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        adapter.loadAdSource(new AdSource("test"));
        adapter.openSplash("t", "s", "1", "app");
        // Each call is forwarded exactly once, in the order made: first the source, then the
        // splash.
        assertEquals(List.of("source:test", "splash:ttrue"), calls);
    }
}
