/*
 * Static readers of device state: Wi-Fi, volume, battery, build fields, system properties and ids.
 * Each one that needs a Context takes it from AppContext on every call, so none caches a value.
 * Most return "" or a sentinel such as 0 or -1 when the service or data is missing, and the
 * permission-bound readers catch any Throwable instead of letting it escape.
 */
package com.device.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.sdk.core.AppContext;
import device.identity.DeviceUuidManager;

/** Device facts read from the system, and the app's own device ids. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // Gives "" when there is no Wi-Fi service or no connection info.
        return info == null ? "" : info.getSSID();
    }

    public static int getMediaVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** 1 while the device is plugged in, else 0. */
    public static int getChargingValue() {
        // Registering a null receiver for the sticky battery broadcast only returns its last
        // Intent and registers nothing.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and non-zero for any power source.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer percent of the reported scale: level 45 on scale 50 gives 90; a missing level or
        // a scale of 0 gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The app's device id (see device.identity.DeviceUuidManager). */
    public static String getDeviceId() {
        return DeviceUuidManager.getInstance().getDeviceId();
    }

    /** The device uuid that the app has stored. */
    public static String getStoredIdentity() {
        return DeviceUuidManager.getInstance().getUuid();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIdentifier() {
        // The catch also covers the SecurityException thrown when the phone-state permission is
        // missing.
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The platform the app runs on. */
    public static String getAppIdentifier() {
        return "android";
    }

    public static String getAppPackageName() {
        return context().getPackageName();
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    @SuppressLint("HardwareIds")
    public static String getInstallId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemProperty(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // Reads the hidden SystemProperties.get(String) by reflection; any failure in lookup
            // or call gives "".
            return (String) properties.getMethod("get", String.class).invoke(null, name);
        } catch (Throwable e) {
            return "";
        }
    }

    /** Text to show on the splash for this device: none is given here. */
    public static String getSplashNotice() {
        return "";
    }

    /** A line naming the device and system, for the debug panel's log. */
    public static String getDebugInfo() {
        // Calls getDeviceId, so the line depends on DeviceUuidManager as well.
        return Build.MODEL + " / Android " + Build.VERSION.RELEASE + " / " + getDeviceId();
    }

    /** The system property, or the given default when it is not set. */
    public static String processValue(String name, String defaultValue) {
        String value = getSystemProperty(name);
        // Null or empty both count as unset: an empty property with default "x" gives "x".
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        // Build.getSerial exists only from API 26 and needs a permission; a missing method or a
        // denial is caught and gives "".
        try {
            return Build.getSerial();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /** Wall-clock time of the last boot, in ms. */
    public static long getBootTime() {
        // Wall time minus time since boot: 1,000,000 - 400,000 gives 600,000; the two clocks are
        // read one after the other, and a change of the wall clock shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** The id to fall back on when no uuid is stored yet: the install's Android id. */
    public static String getFallbackId() {
        return getInstallId();
    }
}
