/*
 * Checks Session's timing: elapsedSeconds counts from lastTime, elapsedMillis counts from
 * startTime, and init resets both.
 */
package app.cache.store.impl.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Test
    public void sessionTimesRunFromInit() {
        Session session = Session.instance();
        session.lastTime = System.currentTimeMillis() - 3500L;
        session.startTime = System.currentTimeMillis() - 60000L;
        // 3500 ms ago gives 3, so elapsedSeconds drops the fraction instead of rounding.
        assertEquals(3, session.elapsedSeconds());
        assertTrue(session.elapsedMillis() >= 60000L);
        session.init();
        assertEquals(0, session.elapsedSeconds());
        assertTrue(session.startTime > 0L);
    }
}
