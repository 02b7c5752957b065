/*
 * Checks that Logger2 writes through android.util.Log, by clearing ShadowLog first and then
 * reading back the entries per tag.
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    @Test
    public void forwardsToTheAndroidLog() {
        ShadowLog.clear();
        Logger2.debug("T", "one");
        Logger2.warn("T", "two");
        Logger2.verbose("T", "three");
        Logger2.debugWithThrowable("T", "four", new IllegalStateException("boom"));
        Logger2.printList(Arrays.asList("five", "six"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        // verbose is logged too, so tag T holds four entries. The throwable call appends the stack
        // trace after a newline, and printList writes its two items under the Logger2 tag, not
        // under T.
        assertEquals(4, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("one", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals(Log.VERBOSE, logs.get(2).type);
        assertTrue(logs.get(3).msg.startsWith("four\n"));
        assertTrue(logs.get(3).msg.contains("boom"));
        assertEquals(2, ShadowLog.getLogsForTag("Logger2").size());
    }
}
