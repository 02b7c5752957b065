/*
 * Tests ModuleLoader. It builds instances of the class names in the static moduleClassNames list
 * and drops names that don't load. It then calls its finish callback after a delay on the main
 * looper. The first test runs the app's startupService with loadModules before initModules and
 * expects the callback to fire once the looper is idle.
 */
package app.startup.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.sdk.core.App;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {
    /**
     * A module that counts its init calls in a static field and reports success only when it gets
     * a non-null context.
     */
    public static class CountingModule extends ModuleBase {
        static int started;

        @Override
        public boolean init(Context context) {
            started++;
            return context != null;
        }
    }

    @After
    public void clearNames() {
        // moduleClassNames is static, so names added by one test would otherwise reach loaders
        // built by later tests.
        ModuleLoader.moduleClassNames.clear();
    }

    @Test
    public void startServiceFinishesWhenLoadComesBeforeInit() {
        App app = (App) RuntimeEnvironment.getApplication();
        // the process-wide loader may have started already for an earlier application
        ModuleLoader.sharedInstance().initialized = false;
        boolean[] finished = {false};
        app.startupService.loadModules(() -> finished[0] = true);
        app.startupService.initModules(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
    }

    @Test
    public void listedModulesStartAndFinishComesFiveSecondsLater() {
        ModuleLoader.moduleClassNames.add(CountingModule.class.getName());
        // This class name does not exist; it is listed to show that such a name is skipped rather
        // than failing init, which leaves one entry in modules.
        ModuleLoader.moduleClassNames.add("no.such.Module");
        ModuleLoader loader = new ModuleLoader();
        boolean[] finished = {false};
        loader.setFinishCallback(() -> finished[0] = true);
        loader.init();
        assertEquals(1, loader.modules.size());
        // At 4900 ms the callback has not run; 200 ms more reaches 5100 ms and it has, so the
        // delay lies somewhere after 4900 ms and by 5100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(finished[0]);
    }
}
