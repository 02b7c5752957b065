/*
 * Covers the static helpers in AppUtils and DeviceUtils: manifest meta-data read as strings,
 * rounded division, screen-size class, resource lookup, immersive mode, screen size, network type
 * and phone ids. Meta-data is injected through the shadow package manager, and the large-screen
 * case sets a resource qualifier on its own test method.
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsManifestMetaData() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("channel", "store");
        metaData.putInt("app_version", 12);
        // Replacing the package's applicationInfo.metaData makes the helper see these values as if
        // the manifest declared them.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("store", AppUtils.getMetaDataString(context, "channel"));
        // A non-string value comes back as its text, so the int 12 reads as "12". An absent key
        // gives an empty string.
        assertEquals("12", AppUtils.getMetaDataString(context, "app_version"));
        assertEquals("", AppUtils.getMetaDataString(context, "absent"));
    }

    @Test
    public void dividesWithHalfUpRounding() {
        // The third argument is the scale. 10/3 = 3.333… gives 3.33, 1/8 = 0.125 rounds half up to
        // 0.13, and -2/3 = -0.666… gives -0.67.
        assertEquals(3.33, AppUtils.divide2(10, 3, 2), 0);
        assertEquals(0.13, AppUtils.divide2(1, 8, 2), 0);
        assertEquals(-0.67, AppUtils.divide2(-2, 3, 2), 0);
    }

    @Test(expected = ArithmeticException.class)
    public void divisionByZeroThrows() {
        // A zero divisor raises ArithmeticException instead of returning infinity or NaN.
        AppUtils.divide2(1, 0, 2);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsTold() {
        assertEquals(true, AppUtils.isLargeScreen(context));
    }

    @Test
    public void screenGeometryAndUiHelpers() {
        assertFalse(AppUtils.isLargeScreen(context));
        assertNotEquals(0, AppUtils.getResourceId(context, "app_name", "string"));
        // A null context yields 0 instead of an exception.
        assertEquals(0, AppUtils.getResourceId(null, "app_name", "string"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.setImmersiveMode(activity);
        // Only the three immersive bits are compared. Any other flags on the decor view are masked
        // out.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        IntPair size = DeviceUtils.getScreenSize(activity);
        assertNotEquals(0, size.getFirst());
        assertNotEquals(0, size.getSecond());
    }

    @Test
    public void networkTypeWithoutContextIsEmpty() {
        assertEquals("", AppUtils.getNetworkType(null));
    }

    @Test
    public void phoneIdsAreNotReadAfterAndroidP() {
        // Both identifiers are expected to be empty under the SDK level these tests run on.
        assertEquals("", DeviceUtils.getSubscriberId(context));
        assertEquals("", DeviceUtils.getDeviceId(context));
    }
}
