/*
 * Checks that ToastHelper.show raises a toast with exactly the given text, read back through
 * Robolectric's record of the latest toast.
 */
package app.net.http.request.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {
    @Test
    public void showsAShortToast() {
        ToastHelper.show(RuntimeEnvironment.getApplication(), "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
