/*
 * Collects device identifiers and properties: IMEI, MEID and IMSI lists, serial number, a
 * content-provider value, an advertising ID, ROM properties, screen size and external storage
 * size. Most values are reached by reflection on classes and members whose names come from string
 * helper calls. A static initializer resolves shared reflective handles once, and later lookups
 * use them, falling back to TelephonyManager or other reflective paths when a handle is null or a
 * value fails validation. Results are memoized in static fields where an empty string means "not
 * found yet", and the list lookups fill firstImei, secondImei and meid as a side effect that the
 * single-value getters rely on. Hashed getters sit on top, each computing one DigestUtils variant
 * once and caching it.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

/**
 * Static-only utility: every field is static and shared across callers, so any cached identifier,
 * once found, is returned for the rest of the process. Nothing here synchronizes the caches, so
 * concurrent first calls may each do the lookup and the last write wins.
 */
public class DeviceUtil {
    /**
     * IMEI_LENGTH, MIN_IMSI_LENGTH, IMEI_MAX_LENGTH and MEID_LENGTH are the exact or bounding
     * lengths used by the isValid* checks; an IMEI must be exactly 15 characters, a MEID exactly
     * 14, and an IMSI between 6 and 15 inclusive.
     */
    public static final int IMEI_LENGTH = 15;
    public static final int MIN_IMSI_LENGTH = 6;
    private static final String NULL_STRING = null;
    private static final String NULL_STRING_2 = null;
    /**
     * Memo for getRegionTag; only the first two branches there write it, so the fallback tag is
     * recomputed on every call.
     */
    private static String cachedDeviceFlag = "";
    /**
     * Reflective handles filled once by the static initializer and left null when resolution
     * fails; every user checks for null before invoking.
     */
    private static Method sysPropGetter = null;
    private static Method imeiListMethod = null;
    private static Method meidListMethod = null;
    /**
     * Takes an int slot index and is invoked on telephonyService, in getImsiPairLegacy only.
     */
    private static Method imsiMethod = null;
    /**
     * Per-slot method looked up on a TelephonyManager-related class, resolved only on API 21 and
     * above, and invoked with slot 0 and 1 in getImeiListBySlot.
     */
    private static Method serialSlotMethod = null;
    /**
     * Receiver object for imeiListMethod, meidListMethod and imsiMethod, obtained from a static
     * no-argument method of the same class.
     */
    private static Object telephonyService = null;
    // Ensures the IMEI sources are only queried once
    private static volatile boolean sourceLoaded = false;
    /**
     * The list that getImeiList found on its first permitted call, possibly null; it is the same
     * object that was sorted in place, so later calls return it already sorted.
     */
    private static List<String> cachedImeiList = null;
    private static final String TAG;
    private static final int IMEI_MAX_LENGTH = 15;
    private static final int MEID_LENGTH = 14;

    /**
     * Set by getImeiList from the sorted list: firstImei is the smallest value and secondImei the
     * next one. Both stay empty until a lookup succeeds, which is what getImei1 and getImei2 test.
     */
    private static volatile String firstImei = "";
    private static volatile String secondImei = "";
    /**
     * Set by getMeidList to the first valid MEID it finds; empty until then.
     */
    private static String meid = "";

    static {
        // Each reflective lookup sits in its own try block, so a failure in one group still lets
        // the later groups resolve.
        try {
            sysPropGetter = Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 196))
                    .getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 27), String.class);
        } catch (Throwable e) {
            Logger2.error(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 241),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 11) + e.getMessage());
        }

        // Within this block, if any lookup throws, the handles after it stay null while those
        // before it keep their values.
        try {
            Class<?> telephonyStubClass = Class.forName(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 136));

            // The static getter is invoked with a null receiver; its result is the object that the
            // three methods below are later invoked on.
            telephonyService =
                    telephonyStubClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 52)).invoke(null);

            imeiListMethod =
                    telephonyStubClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 104));

            byte[] encodedName = {101, 104, 57, 114, 74, 107, 77, 113, 84, 103, 74, 114, 71, 71, 119, 61, 10};
            meidListMethod =
                    telephonyStubClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(encodedName, 29));

            imsiMethod =
                    telephonyStubClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 203), int.class);
        } catch (Throwable t) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 20),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 204) + t.getMessage());
        }

        // The per-slot method is only looked up on API 21 and above, so on older releases
        // serialSlotMethod stays null and getImeiList takes the legacy path instead.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class<?> mTelephonyManager =
                        Class.forName(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 235));
                serialSlotMethod =
                        mTelephonyManager.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 75), int.class);
            }
        } catch (Throwable t) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 59),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 247) + t.getMessage());
        }
        // TAG is assigned last, after all the reflective setup.
        TAG = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 24);
    }

    /**
     * Memo fields for values and their digests; an empty string means not computed, so a failed
     * lookup is retried on the next call instead of being cached.
     */
    private static String cachedProp = "";
    private static String cachedSerial = "";
    private static String cachedProviderValue = "";
    private static String cachedGaid = "";
    private static String cachedImei1Digest = "";
    private static String cachedMeidDigest = "";
    private static String cachedImei1DigestC = "";
    private static String cachedImei2DigestC = "";
    private static String cachedMeidDigestC = "";
    private static String cachedSerialDigestC = "";
    private static String cachedImei1DigestE = "";
    private static String cachedImei2DigestE = "";
    private static String cachedImei2Digest = "";
    private static String cachedSerialDigest = "";
    private static String cachedImsiDigest = "";
    /**
     * Tri-state memo for isMiui: null until the first call, then the signature check result for
     * the rest of the process.
     */
    private static Boolean cachedIsMiui = null;

    /**
     * Public entry to the reflective system-property getter; it returns null when the getter could
     * not be resolved or the call failed.
     */
    public static String getPropertyValue(String prop) {
        return getSystemProperty(prop);
    }

    /**
     * Returns the cached MEID or runs getMeidList for its side effect of setting meid, then
     * rereads the field; it yields an empty string when no valid MEID is found or permission is
     * missing.
     */
    private static String getMeid(Context context) {
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }

        getMeidList(context);
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        return "";
    }

    /**
     * Pattern shared by every hashed getter: return the cached digest if present, otherwise fetch
     * the raw identifier and digest it with one DigestUtils variant. An empty identifier returns
     * "" without caching, so a later call retries once permission or hardware allows it.
     */
    public static String getHashedImei1(Context context) {
        if (!TextUtils.isEmpty(cachedImei1DigestC)) {
            return cachedImei1DigestC;
        }

        String imei = getImei1(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImei1DigestC = DigestUtils.digestHex(imei);
            return cachedImei1DigestC;
        }
        return "";
    }

    /**
     * Same as getHashedImei1 but with digestTertiaryHex, cached separately in cachedImei1DigestE.
     */
    public static String getHashedImei1Alt(Context context) {
        if (!TextUtils.isEmpty(cachedImei1DigestE)) {
            return cachedImei1DigestE;
        }

        String imei = getImei1(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImei1DigestE = DigestUtils.digestTertiaryHex(imei);
            return cachedImei1DigestE;
        }
        return "";
    }

    /**
     * Same as getHashedImei1 but with digestSecondaryHex, cached in cachedImei1Digest.
     */
    public static String getHashedImei1Alt2(Context context) {
        if (!TextUtils.isEmpty(cachedImei1Digest)) {
            return cachedImei1Digest;
        }

        String imei = getImei1(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImei1Digest = DigestUtils.digestSecondaryHex(imei);
            return cachedImei1Digest;
        }
        return "";
    }

    /**
     * Like getImei1, but reads secondImei, which getImeiList only sets when at least two valid
     * IMEIs were found; on a single-IMEI device this stays empty.
     */
    public static String getImei2(Context context) {
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }

        getImeiList(context);
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        return "";
    }

    /**
     * Digests of the second IMEI follow the same cache-then-compute pattern as the first; each
     * variant has its own cache field.
     */
    public static String getHashedImei2(Context context) {
        if (!TextUtils.isEmpty(cachedImei2DigestC)) {
            return cachedImei2DigestC;
        }

        String imei = getImei2(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImei2DigestC = DigestUtils.digestHex(imei);
            return cachedImei2DigestC;
        }
        return "";
    }

    public static String getHashedImei2Alt(Context context) {
        if (!TextUtils.isEmpty(cachedImei2DigestE)) {
            return cachedImei2DigestE;
        }

        String imei = getImei2(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImei2DigestE = DigestUtils.digestTertiaryHex(imei);
            return cachedImei2DigestE;
        }
        return "";
    }

    public static String getHashedImei2Alt2(Context context) {
        if (!TextUtils.isEmpty(cachedImei2Digest)) {
            return cachedImei2Digest;
        }

        String imei = getImei2(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImei2Digest = DigestUtils.digestSecondaryHex(imei);
            return cachedImei2Digest;
        }
        return "";
    }

    /**
     * MEID digests follow the same pattern, pulling the raw value through getMeid and thus
     * getMeidList.
     */
    public static String getHashedMeid(Context context) {
        if (!TextUtils.isEmpty(cachedMeidDigestC)) {
            return cachedMeidDigestC;
        }

        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            cachedMeidDigestC = DigestUtils.digestHex(meid);
            return cachedMeidDigestC;
        }
        return "";
    }

    public static String getHashedMeidAlt(Context context) {
        if (!TextUtils.isEmpty(cachedMeidDigest)) {
            return cachedMeidDigest;
        }

        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            cachedMeidDigest = DigestUtils.digestTertiaryHex(meid);
            return cachedMeidDigest;
        }
        return "";
    }

    /**
     * Caches the first non-empty result of RomInfo.getMiuiProperty; an empty result is not cached,
     * so the file and settings reads run again on the next call.
     */
    public static String getAndroidProp(Context context) {
        if (!TextUtils.isEmpty(cachedProp)) {
            return cachedProp;
        }

        String prop = RomInfo.getMiuiProperty(context);
        if (!TextUtils.isEmpty(prop)) {
            cachedProp = prop;
            return cachedProp;
        }
        return "";
    }

    /**
     * Memoizing wrapper around getSerialNumber, which already writes cachedSerial itself when it
     * finds a usable value.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }

        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerial = serial;
            return cachedSerial;
        }
        return "";
    }

    /**
     * Digest of the serial number via digestHex; getHashedSerialAlt below uses digestTertiaryHex
     * with its own cache.
     */
    public static String getHashedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerialDigestC)) {
            return cachedSerialDigestC;
        }

        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerialDigestC = DigestUtils.digestHex(serial);
            return cachedSerialDigestC;
        }
        return "";
    }

    public static String getHashedSerialAlt(Context context) {
        if (!TextUtils.isEmpty(cachedSerialDigest)) {
            return cachedSerialDigest;
        }

        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerialDigest = DigestUtils.digestTertiaryHex(serial);
            return cachedSerialDigest;
        }
        return "";
    }

    /**
     * Two ways to get the value, tried in order: the MIME type that the content resolver reports
     * for a fixed URI, then a static method found by reflection that takes a ContentResolver. Only
     * a non-empty String is cached; any exception ends the lookup with "".
     */
    public static String getProviderValue(Context context) {
        if (!TextUtils.isEmpty(cachedProviderValue)) {
            return cachedProviderValue;
        }

        try {
            String type = context.getContentResolver().getType(Uri.parse(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 202)));
            if (!TextUtils.isEmpty(type)) {
                cachedProviderValue = type;
                return cachedProviderValue;
            }
            // fall back to reflection when the content-provider mime type isn't available.
            Class<?> clazz = Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 171));
            // getDeclaredMethod finds the method even when it is not public, but invoke still
            // needs it to be accessible, otherwise the catch below handles the failure.
            Method m = clazz.getDeclaredMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 195), ContentResolver.class);
            Object result = m.invoke(null, context.getContentResolver());
            // The instanceof test also rejects a null result, so a missing value falls through to
            // the empty return.
            if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                cachedProviderValue = (String) result;
                return cachedProviderValue;
            }
        } catch (Throwable t) {
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 36),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 190) + t.getMessage());
        }
        return "";
    }

    /**
     * The limit check comes first, so when limiting is on no ID is fetched and nothing is cached.
     * Each uncached call binds to the remote service twice, once per question, and each bind can
     * wait up to 30 s in waitForBinder, so this must be called off the main thread, where the
     * connection callback is delivered.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }

        if (GAIDClient.isAdTrackingLimited(context)) {
            return "";
        }
        String temp = GAIDClient.getAdvertisingIdFromService(context);
        if (!TextUtils.isEmpty(temp)) {
            cachedGaid = temp;
            return cachedGaid;
        }
        return "";
    }

    /**
     * Digests every IMEI with digestHex and keeps list order. It returns an empty list rather than
     * null when there are no IMEIs or permission is missing.
     */
    public static List<String> getHashedImeiList(Context context) {
        List<String> imeiList = getImeiList(context);
        List<String> hashedImeiList = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); ++i) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    hashedImeiList.add(i, DigestUtils.digestHex(imeiList.get(i)));
                }
            }
        }
        return hashedImeiList;
    }

    /**
     * Resolves the device's IMEIs once per process: the telephony service list first, then
     * per-slot TelephonyManager calls on API 21 and above, or the legacy reflective path below
     * that. Without the device-ID permission nothing is queried, sourceLoaded stays false, and
     * null is returned, so a later call after the permission is granted still tries.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getImeiList(Context context) {
        List<String> temp = null;
        if (PermissionUtil.canReadDeviceIds(context)) {
            // After the first permitted query the cached result is returned as is, even when that
            // result was null or empty; the sources are not queried again.
            if (sourceLoaded) {
                return cachedImeiList;
            }

            // query the telephony service first.
            temp = getImeiListFromService();

            // then fall back to the TelephonyManager.
            if (temp == null || temp.isEmpty()) {
                // The per-slot path needs the method resolved only on API 21 and above, so older
                // releases go straight to getImeiListLegacy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    temp = getImeiListBySlot(context);
                } else {
                    temp = getImeiListLegacy(context);
                }
            }

            // mark source loaded so that next time skip this.
            sourceLoaded = true;
            // The flag is set before the cache is assigned and regardless of success, so a failed
            // lookup is remembered as null rather than retried.
            cachedImeiList = temp;
        }

        // Sorting is in place and affects the list held in cachedImeiList, so firstImei is always
        // the lexicographically smallest IMEI regardless of slot. For example, slot values 869...2
        // and 861...7 give firstImei 861...7.
        if (temp != null && !temp.isEmpty()) {
            // Obtain first and second IMEI in the list
            Collections.sort(temp);
            firstImei = temp.get(0);

            // Obtain the second IMEI only if there are more than one values.
            if (temp.size() >= 2) {
                // With a single valid IMEI, secondImei keeps its previous value, normally the
                // initial empty string.
                secondImei = temp.get(1);
            }
        }
        return temp;
    }

    /**
     * Produces a string like "[h1, h2]" from hashed IMEIs ordered by IdComparator, or "" when the
     * list is null or any step throws. An empty IMEI list gives "[]".
     */
    public static String getImeiListHash(Context context) {
        try {
            List list = getImeiList(context);
            if (list != null) {
                // Copies the list before sorting and replacing items, so the shared cachedImeiList
                // and its natural order stay untouched.
                list = new ArrayList<>(list);
                Collections.sort(list, new IdComparator());

                // hash the values
                for (int i = 0; i < list.size(); i++) {
                    // Each element is replaced by DigestUtils.hashString of itself, so the result
                    // contains only digests, never raw IMEIs.
                    list.set(i, DigestUtils.hashString((String) list.get(i)));
                }

                return list.toString();
            }
        } catch (Throwable t) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 231),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 24), t);
        }

        return "";
    }

    /**
     * Returns IMSIs only with the phone-state permission, otherwise null. On a dual-SIM device the
     * list always has two slot-aligned entries, with "" standing for an invalid or missing IMSI.
     * On other devices it holds at most the one valid IMSI. A SecurityException or any other
     * failure also yields null.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getImsiList(Context context) {
        if (PermissionUtil.canReadPhoneState(context)) {
            List<String> imsiList = new ArrayList<>();
            try {
                if (isDualSimDevice()) {
                    Class<?> clazz = Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 149));
                    int sdkInt = Build.VERSION.SDK_INT;
                    String imsi0;
                    String imsi1;
                    // On API 22 and above the slot's subscription ID is resolved first and the
                    // IMSI read for that ID; API 29 and above uses getImsiPair, which isolates
                    // each slot's failure. Each pair helper is called once per index, so the slot
                    // lookups run twice.
                    if (sdkInt >= 22) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 72));
                        SubscriptionManager mgr = (SubscriptionManager) context.getSystemService(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 187));
                        Class<?> subClass = Class.forName(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 200));
                        if (sdkInt < 29) {
                            imsi0 = getImsiPairLegacy(clazz, subClass, tm, mgr)[0];
                            imsi1 = getImsiPairLegacy(clazz, subClass, tm, mgr)[1];
                        } else {
                            imsi0 = getImsiPair(clazz, subClass, tm, mgr)[0];
                            imsi1 = getImsiPair(clazz, subClass, tm, mgr)[1];
                        }
                    } else {
                        // Below API 22, a per-slot TelephonyManager is obtained from a static
                        // int-taking factory on the reflected class, and getSubscriberId is read
                        // from it for slots 0 and 1.
                        Method localMethod = clazz.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 176), int.class);
                        Object tm = localMethod.invoke(null, 0);
                        imsi0 = ((TelephonyManager) tm).getSubscriberId();
                        Method localMethod2 = clazz.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 179), int.class);
                        Object tm2 = localMethod2.invoke(null, 1);
                        imsi1 = ((TelephonyManager) tm2).getSubscriberId();
                    }
                    // Invalid values are replaced by "" rather than dropped, so index 0 always
                    // means the first slot and index 1 the second.
                    imsiList.add(isValidImsi(imsi0) ? imsi0 : "");
                    imsiList.add(isValidImsi(imsi1) ? imsi1 : "");
                    return imsiList;
                }
                // Single-SIM path: the default TelephonyManager's subscriber ID is kept only when
                // isValidImsi accepts it, so the list may be empty.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 210));
                String imsi0 = telephonyManager.getSubscriberId();
                if (isValidImsi(imsi0)) {
                    imsiList.add(imsi0);
                }
                return imsiList;
            } catch (SecurityException t) {
                Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 9),
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 112));
                return null;
            } catch (Throwable t) {
                Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 96),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 236) + t.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the hardware serial through a reflected static no-argument method on API 26 and above,
     * which requires the phone-state permission, or from Build.SERIAL before that. An empty value
     * or one matching a fixed string is rejected with "". An accepted value is also written
     * straight into cachedSerial.
     */
    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        String serial;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serial = null;
            if (PermissionUtil.canReadPhoneState(context)) {
                try {
                    Class<?> clazz = Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 108));
                    Method serialNo = clazz.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 209));
                    if (serialNo != null) {
                        serial = (String) serialNo.invoke(null);
                    }
                } catch (Throwable t) {
                    Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 99),
                            u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 115) + t.getMessage());
                    serial = null;
                }
            }
        } else {
            // Below API 26 no permission check is made; the Build field is read directly.
            serial = Build.SERIAL;
        }
        // Besides empty, one specific returned string is treated as "no serial", so it is neither
        // cached nor returned.
        if (!TextUtils.isEmpty(serial) && !u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 185).equals(serial)) {
            cachedSerial = serial;
            return cachedSerial;
        }
        return "";
    }

    /**
     * getImsiList builds a fresh list on each call, so replacing its elements with
     * DigestUtils.hashString digests in place does not disturb any cache. For a dual-SIM device
     * the empty placeholders are hashed too, which keeps the two positions in the output.
     */
    public static String getImsiListHash(Context context) {
        try {
            List<String> list = getImsiList(context);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, DigestUtils.hashString(list.get(i)));
                }
                return list.toString();
            }
        } catch (Throwable t) {
            Logger2.error(Logger2.tag(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 9)),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 203), t);
        }
        return "";
    }

    /**
     * ROM helpers: a signature check against a fixed Signature, and a property read that tries a
     * global setting first and then a system property or the first line of a file chosen by
     * Build.PRODUCT.
     */
    public static class RomInfo {
        private static final String PROP_KEY_NAME = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 223);
        private static final String PROP_KEY_VERSION = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 238);
        private static final String PROP_KEY_REGION = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 76);
        private static final String PROP_KEY_TYPE = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 140);
        private static final String PROP_KEY_OTHER = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 246);

        /**
         * Reference signature compared against the first signing certificate of a fixed package in
         * isMiuiSignature.
         */
        private static final Signature MIUI_SIGNATURE = new Signature(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 31));
        /**
         * A one-element array rather than a plain field, so that a null signature from a failed
         * lookup is cached too and getSignature runs at most once per process.
         */
        private static Signature[] cachedSignatures = null;

        private RomInfo() {
        }

        /**
         * Fetches and caches the package signature on first use, then returns false when no
         * signature was found or Signature.equals when one was.
         */
        public static boolean isMiuiSignature(Context context) {
            if (cachedSignatures == null) {
                Signature signature = getSignature(context);
                cachedSignatures = new Signature[] {
                        signature
                };
            }
            if (cachedSignatures[0] == null) {
                return false;
            } else {
                return cachedSignatures[0].equals(MIUI_SIGNATURE);
            }
        }

        /**
         * Returns the first non-empty source among a global setting (API 17 and above only) and a
         * product-dependent source: a system property, or the first line of one of three files.
         * The result is trimmed, and "" is returned on failure.
         */
        public static String getMiuiProperty(Context context) {
            String romProperty = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Exceptions here are ignored so that the system-property and file fallbacks
                    // below still run.
                    String globalProperty = Settings.Global.getString(context.getContentResolver(),
                            u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 156));
                    if (!TextUtils.isEmpty(globalProperty)) {
                        return globalProperty;
                    }
                } catch (Exception exception) {
                }
            }
            try {
                String product = Build.PRODUCT;
                String versionName = DeviceUtil.getPropertyValue(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 23));
                String miui10Version = getMiuiVersionName();
                // Java precedence makes this (version match && product is neither of two values)
                // || product is one of two other values. So those last two products choose the
                // second file regardless of the version name.
                boolean hasExt = TextUtils.equals(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 131), miui10Version)
                        && !u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 46).equals(product)
                        && !u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 54).equals(product)
                        || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 157).equals(product)
                        || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 194).equals(product);
                // Branches are tried in order: one exact product uses a system property; a second
                // product with a matching version name, or a third product, reads one file; hasExt
                // picks another file; all others read a default file.
                if (TextUtils.equals(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 30), product)) {
                    romProperty = DeviceUtil.getPropertyValue(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 96));
                } else if (TextUtils.equals(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 167), product)
                        && TextUtils.equals(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 122), versionName)
                        || TextUtils.equals(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 102), product)) {
                    romProperty = readFirstLine(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 15));
                } else if (hasExt) {
                    romProperty = readFirstLine(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 221));
                } else {
                    romProperty = readFirstLine(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 20));
                }
                // A whitespace-only line survives the isEmpty check and comes back as "" after
                // trim.
                if (!TextUtils.isEmpty(romProperty)) {
                    return romProperty.trim();
                } else {
                    return "";
                }
            } catch (Exception exception) {
                Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 235),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 201), exception);
                return "";
            }
        }

        /**
         * Any failure, including the package being absent, yields null, which isMiuiSignature then
         * caches as "no signature".
         */
        private static Signature getSignature(Context context) {
            Signature signature;
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager
                        .getPackageInfo(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 223), PackageManager.GET_SIGNATURES);
                signature = getFirstSignature(packageInfo);
            } catch (Exception e) {
                signature = null;
            }
            return signature;
        }

        /**
         * Only the first entry of PackageInfo.signatures is used; a null or empty array gives
         * null.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            Signature signature = null;
            if (packageInfo != null
                    && packageInfo.signatures != null
                    && packageInfo.signatures.length > 0) {
                signature = packageInfo.signatures[0];
            }
            return signature;
        }

        /**
         * Reads only the first line of the named file through a 512-character buffer. A missing,
         * unreadable or empty file yields "", and the reader is closed in finally whether or not
         * reading succeeded.
         */
        private static String readFirstLine(String filename) {
            String prop = "";
            BufferedReader reader = null;
            try {
                reader =
                        new BufferedReader(
                                new InputStreamReader(new FileInputStream(filename)), 1024 / 2);
                String line = reader.readLine();
                if (line != null) {
                    prop += line;
                }
            } catch (Exception e) {
                Logger2.error(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 48),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 226), e);
            } finally {
                IoUtils.closeQuietly(reader);
            }
            return prop;
        }

        /**
         * Maps an integer read through a reflected instance method to one of four fixed strings by
         * comparing it with static fields of another reflected class; no match or any error leaves
         * "". If a field lookup fails, getStaticFieldValue returns null, String.valueOf turns it
         * into "null", parseInt throws, and the catch returns whatever was set so far.
         */
        private static String getMiuiVersionName() {
            String miui10Version = "";
            try {
                Class<?> cls = Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 216));
                // The first method is static, so the receiver passed to invoke is ignored; its
                // result is the object on which the second method is called.
                Object o1 = cls.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 7)).invoke(cls);
                Object ro = cls.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 31)).invoke(o1);
                // The second method's result is converted to text and parsed, so any value whose
                // text is not a plain integer throws NumberFormatException and ends the lookup.
                int riVersion = Integer.parseInt(String.valueOf(ro));

                cls = Class.forName(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 136));
                // Comparisons run in order and stop at the first equal field, so when two fields
                // hold the same number the earlier label wins.
                if (riVersion == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls,
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 240))))) {
                    miui10Version = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 132);
                } else if (riVersion == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls,
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 74))))) {
                    miui10Version = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 49);
                } else if (riVersion == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls,
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 34))))) {
                    miui10Version = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 140);
                } else if (riVersion == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls,
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 135))))) {
                    miui10Version = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 74);
                }
            } catch (Throwable miuiException) {
                Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 24),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 240) + miuiException.getMessage());
            }
            return miui10Version;
        }

        /**
         * getDeclaredField plus setAccessible lets this read non-public static fields. The cast to
         * T is unchecked and happens only at the caller, and any reflection error is logged and
         * gives null.
         */
        private static <T> T getStaticFieldValue(Class<?> mClassType, String filed) {
            try {
                Field field = mClassType.getDeclaredField(filed);
                field.setAccessible(true);

                return (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 69),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 123), e);
            }
            return null;
        }
    }

    /**
     * Client for a remote advertising-ID service: it checks that a package is installed, binds by
     * explicit package and action, waits for the binder, and queries it with raw Binder
     * transactions.
     */
    public static class GAIDClient {
        private static final String UNUSED_VALUE = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the package is missing, the bind fails, the binder does not arrive in
         * time, or the transaction throws. The connection is unbound in finally on every path
         * after it was created.
         */
        public static String getAdvertisingIdFromService(Context context) {
            if (!isPackageInstalled(context)) {
                Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 162),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 209));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 21));
                intent.setPackage(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 94));
                // bindService only starts the bind; the binder arrives later through
                // onServiceConnected, which waitForBinder blocks on.
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    return "";
                }
                // A null binder, seen when the service disconnected before connecting, makes
                // getAdvertisingId return "".
                AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.waitForBinder());
                String advId = proxy.getAdvertisingId();
                return advId;
            } catch (Exception e) {
                Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 88),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 5), e);
                return "";
            } finally {
                context.unbindService(connection);
            }
        }

        /**
         * Same bind-and-query flow as getAdvertisingIdFromService, but any failure yields false,
         * meaning "not limited".
         */
        public static boolean isAdTrackingLimited(Context context) {
            boolean limited = false;
            if (!isPackageInstalled(context)) {
                Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 36),
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 154));
                return false;
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 180));
                intent.setPackage(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 230));
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    return false;
                }
                AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.waitForBinder());
                // Passes true as the single int argument written into the transaction parcel.
                limited = proxy.isLimitAdTrackingEnabled(true);
            } catch (Exception e) {
                Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 240),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 164), e);
            } finally {
                context.unbindService(connection);
            }

            return limited;
        }

        /**
         * Only NameNotFoundException is caught; any other exception from getPackageInfo propagates
         * to the caller.
         */
        private static boolean isPackageInstalled(Context context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                packageManager.getPackageInfo(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 181), 16384);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }

        /**
         * Hand-written Binder proxy: each method writes an interface token and arguments into a
         * Parcel, calls transact with a fixed code, rethrows any remote exception, and reads the
         * reply. Codes start at 1, IBinder.FIRST_CALL_TRANSACTION, matching the order of methods
         * in an AIDL-generated stub.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remoteBinder;

            public AdvertisingIdProxy(IBinder remoteBinder) {
                this.remoteBinder = remoteBinder;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            /**
             * Transaction 1 sends only the interface token and reads one string back; a null
             * binder short-circuits to "" without any IPC.
             */
            public String getAdvertisingId() throws RemoteException {
                if (remoteBinder == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 51));
                    remoteBinder.transact(1, data, reply, 0);
                    // readException must be called before reading the payload: it consumes the
                    // reply header and throws if the remote side reported an exception.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels come from the Parcel pool, so they are recycled in finally even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 2 sends the token plus the flag as an int (1 for true, 0 for false) and
             * treats any non-zero reply int as true.
             */
            public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
                if (remoteBinder == null) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 126));
                    data.writeInt(paramBoolean ? 1 : 0);
                    remoteBinder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * One-shot ServiceConnection that hands the binder from the callback thread to the thread
         * blocked in waitForBinder, using this object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private boolean disconnected = false;
            private IBinder binder;

            private AdvertisingConnection() {
            }

            /**
             * Assigns the binder and wakes every waiter under the same lock that waitForBinder
             * holds while waiting.
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (this) {
                    binder = service;
                    notifyAll();
                }
            }

            /**
             * Records the disconnect so that waitForBinder stops waiting and returns the now-null
             * binder.
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
                disconnected = true;
                binder = null;
            }

            /**
             * Returns at once if the binder already arrived or the service disconnected; otherwise
             * waits on this monitor for at most 30 s. If no binder has arrived when the wait ends,
             * it throws InterruptedException, which the callers catch as a failed lookup.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (binder != null) {
                    return binder;
                }
                if (binder == null && !disconnected) {
                    synchronized (this) {
                        // wait releases the monitor, letting onServiceConnected enter its
                        // synchronized block and call notifyAll.
                        wait(30000);
                        if (binder == null) {
                            throw new InterruptedException(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 6));
                        }
                    }
                }
                return binder;
            }
        }
    }

    /**
     * Tries the telephony service's MEID list first and accepts it only when it is non-empty and
     * every entry is valid; it sorts that list in place and stores the smallest entry in meid.
     * Otherwise it reads a single MEID through a reflected TelephonyManager method chosen by API
     * level. It returns null without permission or when neither path gives a valid value.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getMeidList(Context context) {
        List<String> meidResult = null;
        if (PermissionUtil.canReadDeviceIds(context)) {
            if (meidListMethod != null) {
                try {
                    Object temp = meidListMethod.invoke(telephonyService);
                    meidResult = (List<String>) temp;
                    // One invalid entry rejects the whole service list and moves on to the
                    // reflection fallback rather than filtering the entry out.
                    if (meidResult != null && meidResult.size() > 0 && !hasInvalidMeid(meidResult)) {
                        Collections.sort(meidResult);

                        // get the first valid MEID in the list
                        meid = meidResult.get(0);

                        // return the valid list
                        return meidResult;
                    }
                } catch (Exception ex) {
                    Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 96),
                            u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 47) + ex.getMessage());
                }
            }

            // fall back to reading the MEID through reflection
            try {
                Class<?> tempClass =
                        Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 125));
                TelephonyManager telephonyManager =
                        (TelephonyManager)
                                context.getSystemService(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 216));
                String meidString = null;
                if (tempClass != null) {
                    // API 26 and above use one reflected method name, older releases another; both
                    // are invoked on the default TelephonyManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method m1 = tempClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 172));
                        if (m1 != null) {
                            meidString = (String) m1.invoke(telephonyManager);
                        }
                    } else {
                        Method m1 = tempClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 38));
                        if (m1 != null) {
                            meidString = (String) m1.invoke(telephonyManager);
                        }
                    }
                }

                // Check if the MEID is in valid pattern, and cache it
                if (isValidMeid(meidString)) {
                    // The fallback result is a fresh one-element list, and the same value becomes
                    // the cached meid.
                    meidResult = new ArrayList<String>();
                    meidResult.add(meidString);
                    meid = meidString;
                    return meidResult;
                }
            } catch (Throwable meidException) {
                Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 23),
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 243) + meidException.getMessage());
            }
        }
        return null;
    }

    /**
     * Masks the size bits of screenLayout and compares them with SCREENLAYOUT_SIZE_LARGE; the size
     * constants rise from small to xlarge, so both large and xlarge screens count.
     */
    private static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the signature check in RomInfo matches; otherwise true only when the UI mode type,
     * the low four bits of uiMode, equals UI_MODE_TYPE_TELEVISION.
     */
    private static boolean isPadOrCar(Context context) {
        if (RomInfo.isMiuiSignature(context)) {
            return true;
        }
        int uiModeType = context.getResources().getConfiguration().uiMode & 0xF;
        return uiModeType == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Picks one of three fixed tags: the first when isMiuiFeatureEnabled reports true, the second
     * when isPadOrCar does, and a default otherwise. Only the first two are cached, so a device
     * that gets the default reruns both checks on every call.
     */
    public static String getRegionTag(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceFlag)) {
            return cachedDeviceFlag;
        }

        if (isMiuiFeatureEnabled()) {
            cachedDeviceFlag = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 128);
            return cachedDeviceFlag;
        }
        if (isPadOrCar(context)) {
            cachedDeviceFlag = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 139);
            return cachedDeviceFlag;
        }

        return u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 10);
    }

    /**
     * Caches the signature check result the first time; RomInfo also caches the signature itself,
     * so the package lookup happens once at most.
     */
    public static boolean isMiui(Context context) {
        if (cachedIsMiui == null) {
            cachedIsMiui = RomInfo.isMiuiSignature(context);
        }
        return cachedIsMiui;
    }

    /**
     * Delegates entirely to the OaidManager singleton; nothing is cached here.
     */
    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * Uses getRealSize on API 17 and above, which includes system decoration areas, and getSize
     * before that. The format string receives height before width.
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager =
                (WindowManager)
                        context.getSystemService(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 116));
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(outPoint);
        } else {
            display.getSize(outPoint);
        }
        return String.format(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 91), outPoint.y, outPoint.x);
    }

    /**
     * Returns the cached first IMEI, or triggers getImeiList for its side effect on firstImei and
     * then rereads the field. It gives "" when permission is missing or no valid IMEI exists.
     */
    public static String getImei1(Context context) {
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }

        getImeiList(context);
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        return "";
    }

    /**
     * Invokes the reflected static getter with the key and converts its result with
     * String.valueOf; returns null when the getter was never resolved or the call threw.
     */
    private static String getSystemProperty(String key) {
        String ret = null;
        try {
            if (sysPropGetter != null) {
                ret = String.valueOf(sysPropGetter.invoke(null, key));
            }
        } catch (Exception e) {
            Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 162),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 142) + e.getMessage());
        }
        return ret;
    }

    /**
     * Accepts only strings of exactly 15 characters that do not match the helper's pattern. For
     * example, a 14-character value fails on length before the pattern is tried.
     */
    private static boolean isValidImei(String imei) {
        return imei != null
                && imei.length() == IMEI_MAX_LENGTH
                && !imei.matches(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 138));
    }

    /**
     * Same shape as isValidImei, but the required length is 14 and the rejected pattern comes from
     * the other helper.
     */
    private static boolean isValidMeid(String meid) {
        return meid != null
                && meid.length() == MEID_LENGTH
                && !meid.matches(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 191));
    }

    /**
     * Length must lie in the inclusive range 6 to 15 and the value must not match the rejected
     * pattern; a 5-character value fails, as does a 16-character one.
     */
    private static boolean isValidImsi(String imsi) {
        return imsi != null
                && imsi.length() >= MIN_IMSI_LENGTH
                && imsi.length() <= IMEI_MAX_LENGTH
                && !imsi.matches(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 105));
    }

    /**
     * A system property names the device, with Build.MODEL used when the property is empty or
     * null.
     */
    public static String getDeviceCodename() {
        try {
            String codeName = getSystemProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 109));
            if (TextUtils.isEmpty(codeName)) {
                codeName = getModel();
            }
            return codeName;
        } catch (Exception ex) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 133),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 94), ex);
        }
        return "";
    }

    /**
     * Reads a property through PropertyUtil with "" as default and falls back to Build.DEVICE when
     * that is empty.
     */
    public static String getDeviceName() {
        try {
            String deviceName = PropertyUtil.get(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 252), "");
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = Build.DEVICE;
            }
            return deviceName;
        } catch (Exception ex) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 182),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 54), ex);
        }
        return "";
    }

    /**
     * Returns the property value or "" by default; unlike getCustomRomVersion, nothing here
     * catches exceptions.
     */
    public static String getCustomRomTag() {
        return PropertyUtil.get(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 179), "");
    }

    public static String getCustomRomVersion() {
        try {
            return PropertyUtil.get(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 245), "");
        } catch (Exception ex) {
            Logger2.error(Logger2.tag(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 42)),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 54), ex);
        }
        return "";
    }

    /**
     * Total size of the external storage volume in binary gigabytes, truncated. For example,
     * 64,000,000,000 bytes divided by 1,073,741,824 gives 59. The long variants used on API 18 and
     * above avoid int overflow for large block counts, and the older path widens each int to long
     * before multiplying.
     */
    public static long getExternalStorageTotalGb() {
        long totalStorage = 0;
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalStorage = fs.getBlockSizeLong() * fs.getBlockCountLong();
        } else {
            totalStorage = (long) fs.getBlockSize() * (long) fs.getBlockCount();
        }
        // total to GB
        return totalStorage / (1024 * 1024 * 1024);
    }

    /**
     * Rounds the raw byte total to a marketed capacity through roundUpStorage and formats it; for
     * 60,000,000,000 bytes the rounded value passed to the format string is 64.
     */
    public static String getExternalStorageTotalText() {
        long totalStorage = 0;
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalStorage = fs.getBlockSizeLong() * fs.getBlockCountLong();
        } else {
            totalStorage = (long) fs.getBlockSize() * (long) fs.getBlockCount();
        }
        return String.format(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 97), roundUpStorage(totalStorage));
    }

    /**
     * Available bytes scaled by scaleStorageUnit, which divides by 1000 until the value is 900 or
     * less, with at most three divisions. The returned number therefore carries no unit of its
     * own: 500,000,000 bytes and 500,000,000,000 bytes both give 500.
     */
    public static long getExternalStorageAvailableGb() {
        long availableStorage = 0;
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableStorage = fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
        } else {
            availableStorage = (long) fs.getBlockSize() * (long) fs.getAvailableBlocks();
        }
        return scaleStorageUnit(availableStorage);
    }

    /**
     * Reads slot 0 through the per-slot method, and slot 1 only on devices that isDualSimDevice
     * recognises, keeping each value only if isValidImei accepts it. Returns null when the method
     * was not resolved or any call throws, otherwise a possibly empty list.
     */
    private static List<String> getImeiListBySlot(Context context) {
        try {
            if (serialSlotMethod != null) {
                List<String> mImeiList = new ArrayList<>();
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 129));
                String imei0 = (String) serialSlotMethod.invoke(telephonyManager, 0);
                if (isValidImei(imei0)) {
                    mImeiList.add(imei0);
                }
                if (isDualSimDevice()) {
                    String imei1 = (String) serialSlotMethod.invoke(telephonyManager, 1);
                    if (isValidImei(imei1)) {
                        mImeiList.add(imei1);
                    }
                }
                return mImeiList;
            }
        } catch (Exception e) {
            Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 69),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 222) + e.getMessage());
        }
        return null;
    }

    /**
     * Pre-API-21 path: per-slot TelephonyManager instances come from reflected static factories
     * taking a slot index, or from a no-argument one on single-SIM devices, and getDeviceId is
     * read from each. Any failure discards partial results and returns null.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getImeiListLegacy(Context context) {
        List<String> temp = null;
        try {
            temp = new ArrayList<String>();
            Class<?> clazz = Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 203));

            // Check if it is a dual-sim card, and get IMEI for the mobile machine.
            if (isDualSimDevice()) {
                // slot 0
                Method mexIMEI = clazz.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 147), int.class);
                // Both slots are read before either is validated, so an exception on slot 1 also
                // discards a valid slot 0.
                Object obj = mexIMEI.invoke(null, 0);
                String imei0 = ((TelephonyManager) obj).getDeviceId();

                // slot 1
                Method m2 = clazz.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 238), int.class);
                Object obj2 = m2.invoke(null, 1);
                String imei1 = ((TelephonyManager) obj2).getDeviceId();
                if (isValidImei(imei0)) {
                    temp.add(imei0);
                }
                if (isValidImei(imei1)) {
                    temp.add(imei1);
                }
            } else {
                Method mexIMEI = clazz.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 179));
                Object obj = mexIMEI.invoke(null);
                String imei0 = ((TelephonyManager) obj).getDeviceId();
                if (isValidImei(imei0)) {
                    temp.add(imei0);
                }
            }
        } catch (Throwable t) {
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 223),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 78) + t.getMessage());
            temp = null;
        }

        return temp;
    }

    /**
     * Uses the telephony service's IMEI list unless the handle is missing or isLegacyMiuiDevice
     * flags the device. The list is accepted only when it is non-empty and every entry passes
     * isValidImei, so one bad entry makes the caller fall back to the TelephonyManager paths.
     */
    private static List<String> getImeiListFromService() {
        List<String> list = null;
        if (imeiListMethod != null && !isLegacyMiuiDevice()) {
            try {
                Object templist = imeiListMethod.invoke(telephonyService);
                // The raw list from the remote call is returned as is and later sorted in place by
                // getImeiList.
                list = (List<String>) templist;
                if (list != null && list.size() > 0 && !hasInvalidImei(list)) {
                    return list;
                }
            } catch (Exception ex) {
                Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 193),
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 241) + ex.getMessage());
            }
        }
        return null;
    }

    /**
     * True when one system property equals a fixed value, or when Build.DEVICE matches one of a
     * fixed set of device names; everything else is treated as single-SIM.
     */
    private static boolean isDualSimDevice() {
        if (u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 230)
                .equals(getSystemProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 250)))) {
            return true;
        }
        String device = Build.DEVICE;
        return u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 165).equals(device)
                || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 155).equals(device)
                || u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 175).equals(device)
                || u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 174).equals(device)
                || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 86).equals(device)
                || u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 218).equals(device)
                || u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 214).equals(device);
    }

    /**
     * True when any element fails isValidImei, including a null element; an empty list gives
     * false, which is why callers also check the size.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String imei : list) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * MEID counterpart of hasInvalidImei, using isValidMeid on each element.
     */
    private static boolean hasInvalidMeid(List<String> list) {
        for (String meid : list) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the IMSIs of slots 0 and 1 by getting each slot's subscription IDs and invoking a
     * per-subscription TelephonyManager method with the first ID. Subscription IDs are long[] on
     * API 21 and int[] on later releases. An exception leaves the remaining entries null, so the
     * caller's isValidImsi check turns them into "".
     */
    private static String[] getImsiPairLegacy(Class<?> telephonyClass, Class<?> subscriptionClass,
            TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] result = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt == 21) {
                long[] subIds = (long[]) subscriptionClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 5), int.class)
                        .invoke(subscriptionManager, 0);
                result[0] = (String) telephonyClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 199), long.class)
                        .invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 2), int.class)
                        .invoke(subscriptionManager, 0);
                result[0] = (String) telephonyClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 35), int.class)
                        .invoke(telephonyManager, subIds[0]);
            }

            // fall back to the telephony service when the first IMSI is not valid
            if (!isValidImsi(result[0]) && imsiMethod != null && telephonyService != null) {
                // When slot 0 gave nothing valid, both slots are read from the telephony service
                // by index and returned immediately, so slot 1 is never read through the
                // subscription path in that case.
                result[0] = (String) imsiMethod.invoke(telephonyService, 0);
                result[1] = (String) imsiMethod.invoke(telephonyService, 1);
                return result;
            }

            if (sdkInt == 21) {
                long[] subIds = (long[]) subscriptionClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 225), int.class)
                        .invoke(subscriptionManager, 1);
                result[1] = (String) telephonyClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 151), long.class)
                        .invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 208), int.class)
                        .invoke(subscriptionManager, 1);
                result[1] = (String) telephonyClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 184), int.class)
                        .invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 230),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 102) + e);
        }

        return result;
    }

    /**
     * API 29 and above variant: each slot has its own try block, so a failure on slot 0, such as
     * an empty subscription array, still lets slot 1 be read. A slot with no subscription IDs
     * keeps null.
     */
    private static String[] getImsiPair(Class<?> telephonyClass, Class<?> subscriptionClass,
            TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] result = new String[2];

        try {
            int[] subIds = (int[]) subscriptionClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 110), int.class)
                    .invoke(subscriptionManager, 0);
            if (subIds != null) {
                result[0] = (String) telephonyClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 47), int.class)
                        .invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 241),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 172) + e);
        }

        try {
            int[] subIds = (int[]) subscriptionClass.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 173), int.class)
                    .invoke(subscriptionManager, 1);
            if (subIds != null) {
                result[1] = (String) telephonyClass.getMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 141), int.class)
                        .invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 230),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 137) + e);
        }

        return result;
    }

    /**
     * Always false on API 21 and above. On older releases it matches Build.DEVICE, a model system
     * property and Build.MODEL against fixed values; by Java precedence the third device name
     * counts only together with a second system property matching its value. A true result makes
     * getImeiListFromService skip the service path.
     */
    private static boolean isLegacyMiuiDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        String currentDevice = Build.DEVICE;
        String model = getSystemProperty(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 28));
        return u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 230).equals(currentDevice)
                || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 249).equals(currentDevice)
                || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 148).equals(currentDevice)
                && u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 164)
                .equals(getSystemProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 180)))
                || u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 99).equals(model)
                || u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 198).equals(model)
                || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 249).equals(model)
                || u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 67).equals(model)
                || u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 66).equals(Build.MODEL);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns one fixed system property, or null when the getter is unavailable.
     */
    public static String getSystemPropertyAlt() {
        return getSystemProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 154));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Reads a public static Boolean field of one reflected class and returns it when present. If
     * that throws, including a null field value failing to unbox, it calls a static (String,
     * boolean) method of another class with FALSE as default. It returns false only when both
     * attempts fail.
     */
    private static boolean isMiuiFeatureEnabled() {
        boolean enabled = false;
        try {
            Class<?> cls = Class.forName(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 2));
            if (cls != null) {
                Field field = cls.getField(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 24));
                enabled = (Boolean) field.get(null);
                return enabled;
            }
        } catch (Throwable th) {
            Logger2.error(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 186),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 151) + th.getMessage());
        }
        try {
            Class<?> cls = Class.forName(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 255));
            if (cls != null) {
                Method method = cls.getMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 31),
                        String.class, boolean.class);
                enabled =
                        (Boolean)
                                method.invoke(
                                        null,
                                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 9),
                                        Boolean.FALSE);
                return enabled;
            }
        } catch (Throwable th) {
            Logger2.error(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 231),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 65) + th.getMessage());
        }
        return false;
    }

    /**
     * Despite the method name, no digest is applied here: it returns the raw value of one system
     * property, or null.
     */
    public static String getHashedSerialProp() {
        return getSystemProperty(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 223));
    }

    /**
     * Walks the sequence 1, 2, 4 … 512, then 1000, 2000 … 512000, then 1,000,000 and so on, and
     * returns the first value not below the input. For 64,500,000,000 it passes 64,000,000,000 and
     * returns 128,000,000,000.
     */
    private static long nextStorageUnit(long mCurrentSize) {
        long unit = 1L;
        long scale = 1L;
        while (true) {
            long size = unit * scale;
            if (size >= mCurrentSize) {
                return size;
            }
            // Once doubling passes 512, the unit resets to 1 and the scale is multiplied by 1000,
            // so each decade block holds the powers of two from 1 to 512.
            unit <<= 1;
            if (unit > 512L) {
                scale *= 1000L;
                unit = 1L;
            }
        }
    }

    /**
     * Rounds a byte count up to a marketed gigabyte capacity and returns it in decimal gigabytes.
     */
    private static long roundUpStorage(long paramLong) {
        // From 8,000,000,000 bytes up, whole gigabytes (by integer division) are rounded up to a
        // power of two: 60,000,000,000 gives 60, log2 about 5.91, ceiling 6, so 64 GB. Below that,
        // the whole-gigabyte count plus one is used: 3,500,000,000 gives 4 GB.
        long rounded = (paramLong >= 8000000000L
                ? (long) Math.pow(2.0D, Math.ceil(Math.log(paramLong / 1000000000L) / Math.log(2.0D)))
                : paramLong / 1000000000L + 1L) * 1000000000L;
        // Integer division can make the power-of-two estimate fall short. For 64,500,000,000
        // bytes, 64 is already a power of two, so rounded is 64,000,000,000, which is below the
        // input; nextStorageUnit then gives 128,000,000,000 and the method returns 128.
        return (rounded < paramLong ? nextStorageUnit(paramLong) : rounded) / 1000000000L;
    }

    /**
     * Divides by 1000 at most three times, each time only if the value is still above 900, and
     * truncates the float to long. For example, 950,000,000,000 becomes 950,000,000, then 950,000,
     * then 950, and stops there.
     */
    public static long scaleStorageUnit(long rawStorage) {
        float compressed = rawStorage;
        if (compressed > 900) {
            compressed /= 1000;
        }
        if (compressed > 900) {
            compressed /= 1000;
        }
        if (compressed > 900) {
            compressed /= 1000;
        }
        return (long) compressed;
    }

    /**
     * A null memo counts as empty for TextUtils.isEmpty, so the next getGaid call queries the
     * service again.
     */
    public static void clearCachedGaid() {
        cachedGaid = null;
    }
}
