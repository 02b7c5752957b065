/*
 * Gathers small helpers used when building requests and events: empty-text checks, feature
 * switches kept in the shared preferences file, and device and app facts. The facts are read live
 * from Build, Locale, TimeZone, the package manager and the telephony service. Nothing is cached,
 * so each call reflects the current locale, network and settings. Methods that touch AppContext
 * need it to hold a context before they are called.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;

import java.util.Locale;
import java.util.TimeZone;

/** Text checks, switches and the device and app facts sent with requests and events. */
public class StringUtils {
    private static final String SWITCH_PREFIX = "off_";
    private static final String DOMESTIC_REGION = "CN";

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    // A switch turned off in the preferences blocks the feature of that name
    public static boolean isDisabled(String name) {
        // For example, isDisabled("upload") reads the boolean key "off_upload". It defaults to
        // false, so every feature stays on until a switch is written.
        return OneTrackPrefs.prefs().getBoolean(SWITCH_PREFIX + name, false);
    }

    public static boolean check(String tag) {
        return isDisabled(tag);
    }

    /**
     * Any failure, such as the package not being found, gives "" instead of throwing.
     */
    public static String getAppVersion() {
        try {
            Context context = AppContext.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * With no telephony service this gives "". Even with one, the name may be empty when the phone
     * is not registered on a network.
     */
    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetwork() {
        return NetworkUtils.getNetType(AppContext.getContext());
    }

    public static String getProcessName() {
        return AppContext.getProcessName();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /**
     * getCountry gives "" for a locale without a country, so the region code can be "" too.
     */
    public static String getRegionCode() {
        return getRegion().toUpperCase(Locale.ROOT);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isRegionSet() {
        return !TextUtils.isEmpty(getRegion());
    }

    /**
     * The country is upper-cased before the comparison with "CN", so "cn" also counts as domestic,
     * while an empty country counts as international.
     */
    public static boolean isInternational() {
        return !DOMESTIC_REGION.equals(getRegionCode());
    }

    public static boolean isInternationalBuild() {
        return isInternational();
    }

    public static boolean isMiui() {
        return DeviceUtil.isMiui(AppContext.getContext());
    }
}
