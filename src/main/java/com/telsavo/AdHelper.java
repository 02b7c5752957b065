/*
 * Offers static entry points that forward to AdManager, AdManager3, the config registry and the
 * SDK context, and they return 1 or 0 instead of a boolean. The class holds no fields, so all
 * state lives in the objects it calls. The more involved methods post ad-readiness reporting to
 * the UI handler. They also parse a response body to find the stored ad request it refers to
 * before dispatching it, and launch a transparent ad activity for an ad id.
 */
package com.telsavo;

import android.content.Intent;
import android.os.Looper;

import com.adactivity.TransparentAdActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.asset.crypto.DeviceUtils;
import adsdk.core.base.ad.common.BaseAdAdapter;
import app.asset.crypto.IntPair;
import app.asset.crypto.Logger2;
import app.asset.crypto.UiHandler;
import adsdk.core.base.ad.config.StringDecoder;
import adsdk.core.base.ad.config.loader.ConfigLoader;
import adsdk.core.base.app.runtime.SdkContext;
import adsdk.core.manager.ads.AdManager;
import adsdk.core.manager.ads.AdManager3;
import adsdk.core.manager.ads.AdRequest;
import adsdk.core.manager.ads.AdSource;
import adsdk.text.codec.strings.table.StringStore;
import adsdk.text.codec.strings.table.StringVault;

public final class AdHelper {

    public static HashMap<String, String> collectStats() {
        // Both values of the device pair become decimal strings stored under two decoded keys.
        IntPair pair = DeviceUtils.getPair(SdkContext.getInstance().getContext());
        HashMap<String, String> data = new HashMap<>();
        String reqNum = String.valueOf(pair.getFirst());
        data.put(StringVault.decode(new byte[]{},40), reqNum);
        String reportDate = String.valueOf(pair.getSecond());
        data.put(StringStore.decode(new byte[]{},153), reportDate);
        return data;
    }

    public static void sendToService(String body) {
        AdManager3.getInstance().send(body);
    }

    /**
     * Returns 1 only when the body validates and the submit succeeds. If validation fails, submit
     * is skipped and the result is 0.
     */
    public static int submitIfValid(String body) {
        AdSource source = new AdSource();
        if (source.validate(body)) {
            return AdManager3.getInstance().submit(source) ? 1 : 0;
        }
        return 0;
    }

    public static void updateRange(int a, int b) {
        AdManager.getInstance().setRange(a, b);
    }

    public static void saveIntSetting(String s, int i) {
        AdManager3.getInstance().saveInt(s, i);
    }

    public static void recordKey(String s) {
        AdManager3.getInstance().addKey(s);
    }

    public static void clearKey(String s) {
        AdManager3.getInstance().remove(s);
    }

    public static void saveBoolean(String key, boolean value) {
        AdManager3.getInstance().save(key, value, 0);
    }

    public static int getCount() {
        return AdManager3.getInstance().count();
    }

    /**
     * With no registry loaded, nothing is reported and 0 is returned. Otherwise the check result
     * for the type goes to report, and a successful report gives 1.
     */
    public static int reportAdStatus(String type, String adName) {
        ConfigLoader registry = StringDecoder.registry;
        if (registry != null) {
            boolean status = registry.check(type);
            return StringDecoder.registry.report(status, type, adName)?1:0;
        }
        return 0;
    }

    public static void noOpPair(String s1, String s2) {

    }

    public static void saveBooleanWithPriority(String s, boolean b, int i) {
        AdManager3.getInstance().save(s, b, i);
    }

    public static void removeKey(String s) {
        AdManager3.getInstance().delete(s);
    }

    public static void postReadyAd(final String adId) {
        int delay = 0;
        // Ids that contain one decoded marker get a delay of 100 for UiHandler.post. All other ids
        // use 0.
        if (adId.contains(StringVault.decode(new byte[]{},32))) {
            delay = 100;
        }
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first request for the id is reported, and markReady runs whether or not
                // any request was found.
                List<AdRequest> items = AdManager3.getInstance().getAds(adId);
                if (items != null && items.size() > 0) {
                    AdRequest item = items.get(0);
                    BaseAdAdapter.reportIsHasAdEvent(SdkContext.getInstance().getContext(), item.getId());
                }
                AdManager3.getInstance().markReady(adId);
            }
        }, delay);
    }

    public static void handleResponse(int code, String body) {
        // Two decoded regex patterns are stripped from the body before it is logged and parsed.
        body = body.replaceAll(StringVault.decode(new byte[]{},246), "");
        body = body.replaceAll(StringStore.decode(new byte[]{},20), "");
        String s = StringStore.decode(new byte[]{},117)+code+StringStore.decode(new byte[]{},46)+body;
        Logger2.debugTagged(StringStore.decode(new byte[]{},246),s);
        AdRequest item = null;
        try {
            JSONObject json = new JSONObject(body);
            // Only JSONException is caught here, so a value that is not numeric escapes as a
            // NumberFormatException from Integer.valueOf.
            if (json.has(StringVault.decode(new byte[]{},72))) {
                Integer tag = Integer.valueOf(json.getString(StringVault.decode(new byte[]{},186)));
                item = AdManager3.getInstance().findById(tag);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When a stored request matches, its own body replaces the response body. Otherwise the
        // cleaned body is dispatched with a null item.
        if (item != null) {
            body = item.getBody();
        }
        AdManager.getInstance().dispatchResponse(code, body, item);
    }

    public static void discardAd(String id) {
        AdManager3.getInstance().discard(id);
    }

    public static void initAdManager() {
        AdManager.getInstance().init();
    }

    public static void noOpInt(int i) {
    }

    public static int getStatusCode(int index) {
        return AdManager3.getInstance().getStatus(index);
    }

    public static int getItemValue(int index) {
        // The same index serves both as the lookup id and as the position read from the item that
        // is found.
        return AdManager3.getInstance().findById(index).valueAt(index);
    }

    public static void flushAll() {
        AdManager3.getInstance().flush();
    }

    public static void clearAll() {
        AdManager3.getInstance().clear();
    }

    public static void openAdActivity(String adId) {
        String s = StringVault.decode(new byte[]{},203)+adId;
        Logger2.debugPlain(StringStore.decode(new byte[]{},72),s);
        // The intent is built from the SDK context but started through the SDK's current activity.
        // It carries the ad id under a decoded extra key.
        Intent intent = new Intent(SdkContext.getInstance().getContext(), TransparentAdActivity.class);
        intent.putExtra(StringStore.decode(new byte[]{},87), adId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkContext.getInstance().getActivity().startActivity(intent);
    }

    /**
     * True only when the caller is running on the main looper's thread.
     */
    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread curThread = Thread.currentThread();
        return mainLooper.getThread() == curThread;
    }
}
