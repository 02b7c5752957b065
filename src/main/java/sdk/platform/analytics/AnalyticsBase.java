/*
 * setDebugMode is left abstract, so every plug-in must implement it. The page, first-launch,
 * account, common and custom parameter, real-time and crash upload calls have empty bodies that
 * ignore their arguments. A subclass overrides only the calls it supports, and any call it leaves
 * alone is dropped without error.
 */
package sdk.platform.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.api.TrackerBase;
import app.sdk.stats.StatsListener;

/**
 * Base of the analytics plug-ins: the StatsListener contract on the tracker base, with the
 * calls that a plug-in does not take doing nothing.
 */
public abstract class AnalyticsBase extends TrackerBase implements StatsListener {

    public abstract void setDebugMode(boolean debug);

    @Override
    public void onPageStart(String pageName) {
    }

    @Override
    public void onPageEnd(String pageName) {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    @Override
    public void setAccountId(String accountId) {
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
    }

    @Override
    public void trackCustomParameter(String content) {
    }

    @Override
    public void realTimeUpload(String title, HashMap<String, Object> params) {
    }

    @Override
    public void crashUpload(String title, HashMap<String, Object> params) {
    }
}
