/*
 * Checks start-up: Robolectric's application is the App class, AppContext holds that same object,
 * and once GameActivity is set up AppContext reports it as the current activity. Both checks
 * compare by identity, not equality.
 */
package app.sdk.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationStartsAndLauncherResumes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, AppContext.getInstance().getApplication());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(activity, AppContext.getInstance().getCurrentActivity());
        activity.finish();
    }
}
