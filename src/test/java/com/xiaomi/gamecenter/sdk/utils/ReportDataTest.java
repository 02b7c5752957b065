/*
 * Checks that ReportData.init fills the shared statistics header with the given ids and the
 * device's Android release, and that each create call queues one EventBean carrying that header
 * plus its own page, item and time slots. setUp runs init, setFuid and startEvent, then empties
 * DataSDK.events, so each test sees only the events it causes itself. The events arrive from
 * another thread, so next polls the shared list under the DataSDK class lock and takes them oldest
 * first.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics header and the events queued on the report thread. */
@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ReportData.init(app, "app-1", "jar-2", "svc-3", "game-4");
        ReportData.setFuid(99L);
        // Clearing only after startEvent means nothing queued up to this point ever reaches a
        // test.
        ReportData.startEvent();
        synchronized (DataSDK.class) {
            DataSDK.events.clear();
        }
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, and removes index 0 so events
     * come out in the order they were queued; the lock is the same one setUp takes when it clears
     * the list.
     */
    private static EventBean next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            synchronized (DataSDK.class) {
                if (!DataSDK.events.isEmpty()) {
                    return DataSDK.events.remove(0);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no event");
    }

    @Test
    public void headerCarriesTheVersionsAndTheFuid() throws Exception {
        assertEquals("app-1", ReportData.header.devAppId);
        assertEquals("game-4", ReportData.header.clientVersion);
        assertEquals(android.os.Build.VERSION.RELEASE, ReportData.header.android);
        ReportData.createViewData("p1");
        EventBean event = next();
        assertSame(ReportData.header, event.header);
        // The fuid passed as 99L in setUp appears as the string "99" in the header object shared
        // by every event.
        assertEquals("99", event.header.fuid);
    }

    @Test
    public void overloadsFillTheNamedSlots() throws Exception {
        ReportData.createViewData("p1", "play", "Page", "3");
        EventBean view = next();
        assertEquals("Page", view.page.pageName);
        assertEquals("3", view.itemRank);
        // The four-argument view overload fills page name and rank but leaves itemId null, while
        // the notice-click overload below puts its last argument into itemId.
        assertNull(view.itemId);
        ReportData.createNoticeClickData("p2", "Notice", "item-9");
        EventBean click = next();
        assertEquals("Notice", click.page.pageName);
        assertEquals("item-9", click.itemId);
        ReportData.createBackData("p1", "Page");
        EventBean back = next();
        assertEquals("Page", back.page.pageName);
        assertNull(back.itemId);
        ReportData.createAntiData("Anti", "i", 1234L);
        assertEquals(1234L, next().startTime);
    }
}
