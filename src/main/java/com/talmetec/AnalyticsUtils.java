/*
 * Static wrappers that forward analytics calls to the AnalyticsManager singleton, taking a Context
 * from AppContext where the call needs one. Most methods pass their arguments through unchanged.
 * recordFirstLaunch sends only the keys of its map, and recordEventWithJson first turns a JSON
 * string into a map through parseJsonToMap. The class keeps no state of its own.
 */
package com.talmetec;

import android.text.TextUtils;

import com.ixredor.track.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.AppContext;

/**
 * Every method looks up AnalyticsManager.getInstance() again on each call instead of caching it.
 */
public final class AnalyticsUtils {

    /**
     * Uses the three-number pay overload; recordPaymentWithCurrency goes through the five-argument
     * one that takes a String.
     */
    public static void recordPaymentAmount(double amount, double currency,
                                           int paymentType) {
        AnalyticsManager.getInstance().pay(amount, currency, paymentType);
    }

    /**
     * Only the keys reach the tracker and the values are dropped: {"a":"1","b":"2"} sends the list
     * [a, b] in the map's iteration order. A null map throws at keySet.
     */
    public static void recordFirstLaunch(HashMap<String, String> map) {
        Set<String> keys = map.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(keys);
        AnalyticsManager.getInstance().setFirstLaunchEvent(AppContext.getInstance().getContext(), list);
    }

    /**
     * The map and the integer value travel together in one eventValue call.
     */
    public static void recordEventValue(String eventId, HashMap<String, String> map,
                                        int value) {
        AnalyticsManager.getInstance().eventValue(AppContext.getInstance().getContext(), eventId, map,
                value);
    }

    public static void recordEventName(String eventId) {
        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), eventId);
    }

    public static void recordEventWithParams(String eventId, HashMap<String, String> map) {
        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), eventId, map);
    }

    // Flattens a JSON object into a map of its top-level keys and string values.
    private static HashMap<String, String> parseJsonToMap(String jsonString) {
        // The result is never null; it is empty for empty input and for JSON that fails before any
        // key is copied.
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            // Null or empty input skips parsing and returns the empty map.
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                // names() gives null for an object with no keys, so an empty object yields an
                // empty map.
                JSONArray keys = json.names();
                if (keys != null) {
                    for (int i = 0; i < keys.length(); i++) {
                        // getString turns non-string values into text, so {"a":1,"b":"x"} becomes
                        // {a="1", b="x"}; nested objects and arrays are not flattened further.
                        hashMap.put(keys.getString(i), json.getString(keys.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            // Pairs copied before the exception stay in the map, and that partial map is returned.
            e.printStackTrace();
        }
        return hashMap;
    }

    public static void recordEventWithLabel(String eventId, String label) {
        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), eventId, label);
    }

    public static void recordEventWithJson(String eventId, String jsonString) {
        // An empty or null string sends no event at all, not even one without parameters.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        HashMap<String, String> hashMap = parseJsonToMap(jsonString);
        // Malformed JSON still sends the event, with whatever pairs were parsed, which may be
        // none.
        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), eventId, hashMap);
    }

    public static void startPage(String pageName) {
        AnalyticsManager.getInstance().onPageStart(pageName);
    }

    public static void endPage(String pageName) {
        AnalyticsManager.getInstance().onPageEnd(pageName);
    }

    /**
     * Two sign-in forms: this one with a name, signInProfileById with the id alone.
     */
    public static void signInProfileWithName(String profileId, String profileName) {
        AnalyticsManager.getInstance().profileSignIn(profileId, profileName);
    }

    public static void signInProfileById(String profileId) {
        AnalyticsManager.getInstance().profileSignIn(profileId);
    }

    public static void signOffProfile() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public static void setPlayerLevel2(int level) {
        AnalyticsManager.getInstance().setPlayerLevel(level);
    }

    public static void startLevel3(String levelId) {
        AnalyticsManager.getInstance().startLevel(levelId);
    }

    /**
     * The second string goes to the tracker as given, next to the level id.
     */
    public static void failLevel2(String levelId, String fail) {
        AnalyticsManager.getInstance().failLevel(levelId, fail);
    }

    public static void finishLevel3(String levelId, String finish) {
        AnalyticsManager.getInstance().finishLevel(levelId, finish);
    }

    /**
     * The amount is a number, while the currency amount is passed as a String.
     */
    public static void recordPaymentWithCurrency(double amount, String currencyAmount,
                                                 int currencyType,
                                                 double virtualCurrencyAmount, int paymentType) {
        AnalyticsManager.getInstance().pay(amount, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void recordPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        AnalyticsManager.getInstance().buy(item, itemNumber, priceInVirtualCurrency);

    }

    public static void recordItemUse(String item, int itemNumber, double pricInVirtualCurrency) {
        AnalyticsManager.getInstance().use(item, itemNumber, pricInVirtualCurrency);
    }

    public static void recordBonus(double virtualCurrencyAmount, int bonusType) {
        AnalyticsManager.getInstance().bonus(virtualCurrencyAmount, bonusType);
    }

    /**
     * Unlike recordBonus, this names an item and a count next to its price and bonus type.
     */
    public static void recordBonusItem(String item, int itemNumber, double priceInVirtualCurrency,
                                       int bonusType) {
        AnalyticsManager.getInstance().bonus(item, itemNumber, priceInVirtualCurrency, bonusType);

    }
}
