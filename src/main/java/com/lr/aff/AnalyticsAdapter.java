/*
 * Adapts the AnalyticsBase calls to Umeng: session, page, profile and event calls go to
 * MobclickAgent, while level, payment and item calls go to UMGameAgent. applicationOnCreate
 * pre-initializes Umeng with a manifest metadata string and DeviceInfo.getDeviceId(). init starts
 * LogUploader once and sets inited. Only onResume, onPause and onDestroy check that flag, so other
 * calls are forwarded even before init. Every event overload ends in the map-based event method,
 * which cleans and adjusts parameters before sending.
 */
package com.lr.aff;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.storage.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import sdk.common.lang.text.codec.StringDecoder;
import sdk.common.lang.text.codec.TextDecoder;
import sdk.platform.analytics.AnalyticsBase;
import sdk.platform.analytics.support.LogUploader;
import app.asset.crypto.AppUtils;
import app.asset.crypto.Logger2;

public class AnalyticsAdapter extends AnalyticsBase {
    public static final String TAG = null;

    private boolean inited = false;

    /**
     * Returns a two-slot array holding the general device id and the MAC from DeviceConfig. Both
     * slots stay null when context is null, and an exception leaves any slot not yet filled null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void applicationOnCreate(Application application) {

        UMConfigure.preInit(application, AppUtils.getMetaDataString(application, StringDecoder.downloader(new byte[]{}, 11)), DeviceInfo.getDeviceId());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public boolean init(Context context) {
        // The upload starts only on the first call; later calls just return true, and the method
        // never reports failure.
        if (!inited) {
            LogUploader.startUpload(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    @Override
    public void setOpenGLContext(GL10 openGLContext) {

    }

    @Override
    public void onResume(Activity activity) {
        // Lifecycle calls made before init are dropped, so Umeng session tracking begins only
        // after the adapter is initialized.
        if (!inited) return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) return;
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void profileSignIn(String userId) {
        com.umeng.analytics.MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        MobclickAgent.setFirstLaunchEvent(context, eventIds);
    }

    @Override
    public void event(Context context, String eventId) {
        // Forwards a null map, leaving LogUploader.sanitize to deal with the absent parameters.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String paramName, String paramValue) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(paramName, paramValue);
        event(context, paramName, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> mapValue) {
        //入参统一处理
        HashMap pMap = LogUploader.sanitize(mapValue);
        Logger2.debugTagged(TextDecoder.decode(new byte[]{}, 84), TextDecoder.decode(new byte[]{}, 240) + eventId + TextDecoder.decode(new byte[]{}, 251) + pMap);
        //指定事件的参数值转为int类型
        if (TextUtils.equals(eventId, StringDecoder.downloader(new byte[]{}, 4)) && pMap.containsKey(TextDecoder.decode(new byte[]{}, 67))) {
            try {
                String valueStr = (String) pMap.get(StringDecoder.downloader(new byte[]{}, 185));
                int value = Integer.parseInt(valueStr);
                pMap.remove(TextDecoder.decode(new byte[]{}, 208));
                pMap.put(TextDecoder.decode(new byte[]{}, 236), value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Parameter maps that end up empty are sent as null, so the event is recorded without
        // attributes.
        if (pMap.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, pMap);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> mapValue,
                           int value) {
        com.umeng.analytics.MobclickAgent.onEventValue(context, eventId, mapValue, value);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void startLevel(String l) {
        UMGameAgent.startLevel(l);
    }

    @Override
    public void finishLevel(String l, String e) {
        // The second argument is not forwarded here or in failLevel; UMGameAgent receives only the
        // level name.
        UMGameAgent.finishLevel(l);
    }

    @Override
    public void failLevel(String l, String e) {
        UMGameAgent.failLevel(l);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // source passes through convertPayType before reaching UMGameAgent, while both bonus
        // methods pass their last argument unchanged.
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(String item, int amount, double price, int trigger) {
        UMGameAgent.bonus(item, amount, price, trigger);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    //@formatter:off
    private static int convertPayType(int value) {
        // Maps caller codes onto the range 1..99: 1..29 become 21..49, 100..149 become 50..99, and
        // anything else becomes 1. For example, 5 gives 25, 120 gives 70, and both 0 and 150 give
        // 1.
        int payType = 1;

        if(value>=1 && value<=29){
            payType = 20+value;
        } else if(value>=100 && value<150) {
            payType = 50+(value-100);
        }
        // The final check keeps the result within 1..99 whatever the branches above produce.
        if(payType<=0 || payType>=100) {
            payType = 1;
        }
        return payType;
    }
    //@formatter:on
}
