/*
 * Checks NativeAdLayout, the view template built over a NativeAdData. The constructor must make
 * rootLayout its first child, give the content, background and title views their resource ids, and
 * fill viewBinder. applyJsonLayout must then nest the logo container in the content frame and list
 * the click views. Last, setImageViewParams gets a small bitmap, and the image view inside the
 * content frame must use FIT_CENTER.
 */
package app.ads.doublecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

import ads.sdk.nativead.request.AdRequest;
import app.ad.view.player.NativeAdData;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLayoutTest {
    @Test
    public void templateBuildsItsFramesAndClickViews() {
        Context context = RuntimeEnvironment.getApplication();
        NativeAdData ad = new NativeAdData(context, new AdRequest(1, new HashMap<>()));
        NativeAdLayout layout = new NativeAdLayout(context, ad);
        assertSame(layout.rootLayout, layout.getChildAt(0));
        assertEquals(R.id.content_ad_frame, layout.contentFrame.getId());
        assertEquals(R.id.user_layout_bg, layout.backgroundView.getId());
        assertEquals(R.id.ad_title_view, layout.titleView.getId());
        // Here the binder's padding, textColor and marginTop fields hold view ids, not sizes or
        // colours: the title, content frame and logo container ids.
        assertEquals(R.id.ad_title_view, layout.viewBinder.padding);
        assertEquals(R.id.content_ad_frame, layout.viewBinder.textColor);
        assertEquals(R.id.logo_container, layout.viewBinder.marginTop);
        assertSame(layout.rootLayout, layout.viewBinder.view);

        assertTrue(layout.applyJsonLayout());
        assertSame(layout.contentFrame, layout.logoContainer.getParent());
        // views is expected in exactly this order: background, content frame, title.
        assertEquals(Arrays.asList(layout.backgroundView, layout.contentFrame, layout.titleView), layout.views);

        layout.setImageViewParams(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ImageView image = layout.contentFrame.findViewById(R.id.img_ads_image);
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
    }
}
