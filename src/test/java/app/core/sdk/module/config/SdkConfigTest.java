/*
 * Checks SdkConfig, the singleton that sets up full screen, the launch splash and its notice block
 * for GameActivity. The splash layout holds a six-child block whose content comes from
 * NoticeConfig and the setters used here, and its level icon opens a notice dialog. Both config
 * objects are process-wide singletons, so reset puts every field the tests touch back to its start
 * value. Resource ids are compared as raw numbers.
 */
package app.core.sdk.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.core.sdk.module.notice.NoticeConfig;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    @After
    public void reset() {
        NoticeConfig.getInstance().level = 0;
        NoticeConfig.getInstance().noticeText = "";
        SdkConfig.getInstance().setShowNotice(false);
        SdkConfig.getInstance().setShowTitleLines(true);
        SdkConfig.getInstance().setInfoLineTwoEnd(null);
        SdkConfig.getInstance().applyInfoLineTwoEnd(null);
    }

    @Test
    public void configDefaultsStayWithoutConfigFile() {
        // A fresh instance, not the singleton, so values left by other tests cannot mask the
        // defaults: full screen on and a 1000 ms splash delay.
        SdkConfig config = new SdkConfig();
        config.init(Robolectric.buildActivity(GameActivity.class).get());
        assertTrue(config.initialized);
        assertTrue(config.isFullScreen());
        assertEquals(1000, config.getSplashDelay());
    }

    @Test
    public void launchShowsTheSplashForTheSplashDelay() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(activity.findViewById(2131297738) != null);
        // Advancing the main looper by exactly the 1000 ms splash delay is enough for the splash
        // view to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.findViewById(2131297738) == null);
    }

    @Test
    public void blankSplashIsABlackImage() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Two true flags give a bare ImageView; passing false first, as the later tests do, gives
        // the layout with the notice block.
        View view = SdkConfig.getInstance().createSplashView(activity, true, true);
        assertTrue(view instanceof ImageView);
    }

    @Test
    public void splashShowsHealthNoticeAndLevelIconOpensNotice() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        NoticeConfig.getInstance().level = 2;
        NoticeConfig.getInstance().noticeText = "Suitable for players aged 12 and over.";
        SdkConfig config = SdkConfig.getInstance();
        config.setShowNotice(true);
        // the setters of config lines :204 and :206 (their keys are hidden)
        config.setInfoLineTwoEnd("Line two");
        config.applyInfoLineTwoEnd("Line four");
        View view = config.createSplashView(activity, false, true);
        LinearLayout block = view.findViewById(2131297740);
        // Six children: the level icon at 0, an app string at 1, two lines at 2 and 3, and the set
        // info lines at 4 and 5, where line two sits inside longer text and line four ends its
        // line.
        assertEquals(6, block.getChildCount());
        assertEquals(activity.getString(2131624300), ((TextView) block.getChildAt(1)).getText().toString());
        assertTrue(((TextView) block.getChildAt(4)).getText().toString().contains("Line two"));
        assertTrue(((TextView) block.getChildAt(5)).getText().toString().endsWith("Line four"));
        ImageView levelIcon = (ImageView) block.getChildAt(0);
        assertEquals(View.VISIBLE, levelIcon.getVisibility());
        // The click opens a dialog showing NoticeConfig's noticeText, and clicking its close view
        // dismisses it.
        levelIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Suitable for players aged 12 and over.",
                ((TextView) dialog.findViewById(2131296515)).getText().toString());
        dialog.findViewById(2131296514).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashNoticeLinesStayHiddenWithoutTitleLines() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SdkConfig config = SdkConfig.getInstance();
        config.setShowNotice(true);
        config.setShowTitleLines(false);
        View view = config.createSplashView(activity, false, true);
        // The view is attached and the looper advanced 200 ms so any posted visibility change has
        // run before children 2 and 3 are read.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LinearLayout block = view.findViewById(2131297740);
        assertEquals(View.GONE, block.getChildAt(2).getVisibility());
        assertEquals(View.GONE, block.getChildAt(3).getVisibility());
    }

    @Test
    public void noticeTextFallsBackToTheAppString() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        NoticeConfig.getInstance().level = 2;
        // With noticeText left empty by reset, getNoticeText falls back to an app string for level
        // 2.
        assertEquals(activity.getString(2131623964), new SdkConfig().getNoticeText(activity, 2));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void fullScreenHidesBarsAndUsesCutoutOnTallScreens() {
        // The qualifier gives a 360 by 800 dp screen, a tall shape, which the test name ties to
        // the cutout setting.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        new SdkConfig().applyFullScreen(activity);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Bit 1024 must be set among the window flags, the cutout mode must be 1, and the decor
        // view's system UI visibility must equal 5894 exactly.
        assertEquals(1024, attributes.flags & 1024);
        assertEquals(1, attributes.layoutInDisplayCutoutMode);
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
