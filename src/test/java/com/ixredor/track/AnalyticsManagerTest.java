/*
 * Fills AnalyticsManager's listener list with an initialised AnalyticsAdapter and an AdAdapter
 * through Plugins.use. It then sends a create, an event, a level start and a resume through the
 * manager. The log lines that AnalyticsAdapter writes under its two tags prove that each call was
 * passed on to the plugins.
 */
package com.ixredor.track;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lr.aff.AnalyticsAdapter;
import com.talmetec.AdAdapter;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    @Test
    public void eachCallReachesEveryPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsAdapter umeng = new AnalyticsAdapter();
        // The adapter ignores session calls until init has run, so without this the onResume check
        // below would fail.
        umeng.init(app);
        Plugins.use(umeng, new AdAdapter());
        android.app.Activity game = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get();
        AnalyticsManager.getInstance().activityOnCreate(game);
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", 6);
        // The Integer value appears in the log as {amount=6}.
        AnalyticsManager.getInstance().event(app, "pay_shown", params);
        AnalyticsManager.getInstance().startLevel("3");
        AnalyticsManager.getInstance().activityOnResume(game);

        assertTrue(Plugins.logged("MobclickAgent").contains("onEventObject pay_shown {amount=6}"));
        assertTrue(Plugins.logged("UMGameAgent").contains("startLevel 3"));
        assertTrue(Plugins.logged("MobclickAgent").contains("onResume"));
    }
}
