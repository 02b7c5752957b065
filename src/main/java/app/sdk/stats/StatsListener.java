/*
 * Declares the calls an analytics plug-in receives: activity and application lifecycle, in-game
 * economy (bonus, buy, use, pay), level progress, page views, account sign-in and free-form events
 * with optional labels or parameter maps. The interface keeps no state and has no default methods,
 * so every implementation must supply all of them, even if only as empty bodies.
 */
package app.sdk.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics plug-in: AnalyticsManager loads the ones named in the config and hands each of
 * its calls to every one of them.
 */
public interface StatsListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    /**
     * Named after Application.attachBaseContext, which the platform runs before
     * Application.onCreate.
     */
    void applicationAttachBaseContext(Application application);

    void applicationOnCreate(Application application);

    /**
     * This overload carries only an amount and a source; the next adds an item, a count and a unit
     * price.
     */
    void bonus(double amount, int source);

    void bonus(String item, int amount, double price, int source);

    void buy(String item, int amount, double price);

    void use(String item, int amount, double price);

    void crashUpload(String title, HashMap<String, Object> params);

    void realTimeUpload(String title, HashMap<String, Object> params);

    void event(Context context, String eventId);

    void event(Context context, String eventId, String label);

    void event(Context context, String eventId, HashMap<String, String> params);

    /**
     * Same as the map form of event, plus an int value.
     */
    void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    void startLevel(String level);

    void finishLevel(String level, String score);

    void failLevel(String level, String cause);

    /**
     * The only method here that returns a result.
     */
    boolean init(Context context);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void pay(double cash, double coin, int source);

    void pay(double cash, String item, int amount, double price, int source);

    void profileSignIn(String uid);

    void profileSignIn(String provider, String uid);

    void profileSignOff();

    void setAccountId(String accountId);

    void setFirstLaunchEvent(Context context, List<String> events);

    /**
     * Takes the OpenGL ES 1.0 interface.
     */
    void setOpenGLContext(GL10 gl);

    void setPlayerLevel(int level);

    void trackCommonParameter(Map<String, Object> params);

    void trackCustomParameter(String content);
}
