package host.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cp.social.SocialAgentManager;
import com.ixredor.track.AnalyticsManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import ad.core.manager.base.callback.cache.SocialAgentService;
import app.core.sdk.module.config.SdkConfig;
import ads.mediation.base.core.MediationManager;
import app.core.task.sdk.ExitGameHandler;
import app.sdk.core.App;

/**
 * Stand-in for the game's main Activity: the game is a host program that is not rebuilt here.
 * It shows a plain screen and hands its lifecycle to the SDK's activity hooks.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(view);
        // the SDK's config, full-screen mode and splash (with the health notice) come first
        SdkConfig.getInstance().init(this);
        SdkConfig.getInstance().applyFullScreen(this);
        final View splash = SdkConfig.getInstance().createSplashView(this, false, true);
        if (splash != null) {
            addContentView(splash, new ViewGroup.LayoutParams(-1, -1));
            splash.postDelayed(() -> ((ViewGroup) splash.getParent()).removeView(splash), SdkConfig.getInstance().getSplashDelay());
        }
        App.service(SocialAgentService.class).onActivityCreate(this);
        AnalyticsManager.getInstance().activityOnCreate(this);
        MediationManager.getInstance().activityOnCreate(this);
        MiFloatManager.getInstance().init(this);
        MiFloatManager.getInstance().show();
    }

    /** Leaving the game goes through the sign-in channel's exit flow when one is set. */
    @Override
    public void onBackPressed() {
        if (!ExitGameHandler.getInstance().openExitGame()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SocialAgentManager.getInstance().activityonStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SocialAgentManager.getInstance().activityOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.service(SocialAgentService.class).onActivityResume(this);
        AnalyticsManager.getInstance().activityOnResume(this);
        MediationManager.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.service(SocialAgentService.class).onActivityPause(this);
        AnalyticsManager.getInstance().activityOnPause(this);
        MediationManager.getInstance().activityOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SocialAgentManager.getInstance().activityOnStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialAgentManager.getInstance().activityOnDestroy(this);
        AnalyticsManager.getInstance().activityOnDestroy(this);
        MediationManager.getInstance().activityOnDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SocialAgentManager.getInstance().activityOnNewIntent(this, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SocialAgentManager.getInstance().activityOnSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SocialAgentManager.getInstance().activityOnConfigurationChanged(this, newConfig);
        MiFloatManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialAgentManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
        AnalyticsManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }
}
