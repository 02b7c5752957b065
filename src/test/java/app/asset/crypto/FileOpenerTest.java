/*
 * Checks that FileOpener.openFile with a null file starts nothing: the shadow application must
 * report no next started activity.
 */
package app.asset.crypto;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {
    @Test
    public void noFileOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        FileOpener.openFile(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
