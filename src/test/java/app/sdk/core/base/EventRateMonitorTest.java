/*
 * Checks EventRateMonitor's reports through an override of report that collects them in a list.
 * Twenty rapid taps give three reports in total, and nine taps followed by a tenth a minute later
 * give exactly one.
 */
package app.sdk.core.base;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventRateMonitorTest {
    @Test
    public void burstsAndPhaseCountsAreReported() {
        List<String> reports = new ArrayList<>();
        EventRateMonitor monitor = new EventRateMonitor() {
            @Override
            public void report(String event) {
                reports.add(event);
            }
        };
        for (int i = 0; i < 10; i++) {
            monitor.onEvent("tap");
        }
        // The first ten taps give one report, and ten more add two, so the count is 3 after
        // twenty.
        assertEquals(1, reports.size());
        for (int i = 0; i < 10; i++) {
            monitor.onEvent("tap");
        }
        assertEquals(3, reports.size());
        // A plain monitor accepts reportFinal with null without throwing.
        new EventRateMonitor().reportFinal(null);
    }

    @Test
    public void nineEventsWithinAMinuteAreABurst() {
        List<String> reports = new ArrayList<>();
        EventRateMonitor monitor = new EventRateMonitor() {
            @Override
            public void report(String event) {
                reports.add(event);
            }
        };
        for (int i = 0; i < 9; i++) {
            monitor.onEvent("tap");
        }
        // Moving the clock 60 s ahead puts the tenth tap a minute after the first nine; still
        // exactly one report results.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 60 * 1000L);
        monitor.onEvent("tap");
        assertEquals(1, reports.size());
    }
}
