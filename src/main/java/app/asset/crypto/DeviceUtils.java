/*
 * Gathers facts about the device and its display. It reads identifiers from Android settings and
 * the telephony service, finds the first qualifying network address and its MAC, and measures
 * screen size and type. It also reads a per-day counter from the preference store and passes
 * cutout and safe-area queries to WindowInsetsHelper. Every method is static and independent. Most
 * identifier getters return an empty string or a default value instead of throwing when a
 * permission, API level or service is missing. System-service, setting and permission names all
 * come from decoded strings.
 */
package app.asset.crypto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import ad.core.manager.base.impl.WindowInsetsHelper;
import ad.common.strings.codec.runtime.StringDecoder;
import ad.common.strings.codec.runtime.StringDecoder2;

public final class DeviceUtils {

    @SuppressLint({"HardwareIds"})
    public static String getAndroidId(Context context) {
        // Reads the secure setting named by the decoded string, and passes through
        // Settings.Secure's result unchanged, which is null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder2.decode(new byte[]{}, 74));
    }

    @SuppressLint({"HardwareIds"})
    public static String getSubscriberId(Context context) {
        // Tried only up to Android P (API 28). On newer releases the telephony query is skipped
        // and the result is an empty string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The query runs only when the permission named by the decoded string is granted;
            // otherwise the method falls through to the empty result.
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, 181)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 190));
                    // getSubscriberId is called once to test for null and once to return its
                    // value. Any exception, such as a security failure, is printed and the result
                    // is empty.
                    if (telephonyManager.getSubscriberId() != null) {
                        return telephonyManager.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return "";

    }

    public static String getMacAddress() {
        // Starts as the decoded default. That default is returned when no local address is found,
        // when the interface has no hardware address, or when any step throws.
        String macAddress = StringDecoder2.decode(new byte[]{}, 75);
        try {
            // Looks up the interface that owns the address from findLocalInetAddress. A null
            // address, or a null hardware address, throws inside the try, so the default is kept.
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(findLocalInetAddress()).getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                // Masking with 255 turns the signed byte into 0–255, so 0xAB (-85) prints as "ab"
                // rather than a sign-extended "ffffffab". One-digit values get a leading zero, so
                // 0x0A gives "0a". The joined text is upper-cased, giving for example "0A:AB:…".
                String str = Integer.toHexString(hardwareAddress[i] & 255);
                if (str.length() == 1) {
                    str = '0' + str;
                }
                buf.append(str);
            }
            macAddress = buf.toString().toUpperCase();
        } catch (Exception ignored) {
        }
        return macAddress;
    }

    public static IntPair getScreenSize(Context context) {
        // Stays 0 by 0 when the context is not an Activity and the window service is unavailable.
        IntPair size = new IntPair(0, 0);
        // For an Activity, the size is the window's visible display frame, which leaves out system
        // decor such as the status bar. Any other context falls back to the default display's full
        // metrics.
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            size = new IntPair(rect.width(), rect.height());
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 23));
            if (wm != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                size = new IntPair(metrics.widthPixels, metrics.heightPixels);
            }

        }
        return size;
    }

    /**
     * The ad requests counted for the day and that day (yyyyMMdd), as kept in the settings store
     * under "ad_request_count" and "ad_report_date"; a count of another day reads as none today.
     */
    public static IntPair getPair(Context context) {
        // Today is formatted as yyyyMMdd in the device's time zone and parsed as an int, so it
        // compares directly with the stored date.
        int today = Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()));
        // A stored date other than today, including the default 0 when nothing was saved, makes
        // the count read as zero. The stored values themselves are not reset here.
        if (PrefsStore.getInt("ad_report_date", 0) != today) {
            return new IntPair(0, today);
        }
        return new IntPair(PrefsStore.getInt("ad_request_count", 0), today);
    }

    public static boolean hasDisplayCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        // Passes the reflection exceptions of WindowInsetsHelper on to the caller.
        return WindowInsetsHelper.hasDisplayCutout(activity);
    }

    /**
     * Walks every interface and its addresses, and returns the first address that is not loopback
     * and whose host text does not contain the decoded string. Returns null when no address
     * qualifies or when listing the interfaces fails.
     */
    public static InetAddress findLocalInetAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (true) {
                    if (!inetAddresses.hasMoreElements()) {
                        break;
                    }
                    inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!inetAddress.getHostAddress().contains(StringDecoder.decode(new byte[]{}, 238))) {
                            break;
                        }
                    }
                    // Each candidate is nulled unless it qualifies. After the inner loop,
                    // inetAddress is therefore non-null only when a match was found, and that is
                    // what lets the outer loop stop.
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    public static Rect getSafeDisplayRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return WindowInsetsHelper.getSafeDisplayRect(activity);
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // Same gate as getSubscriberId: the API level must be at most P, and the permission named
        // by the decoded string must be granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 178)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 4));
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
                // From Android O the IMEI is preferred, then the MEID, then whatever getDeviceId
                // returned. On older releases getDeviceId is read again. Any exception keeps the
                // value read so far, or the empty string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid() != null ? telephonyManager.getMeid() : deviceId;
                } else if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();

                }
            } catch (Exception ignored) {
            }
        }

        return deviceId;
    }

    public static String getScreenType(Context context) {
        // Picks one of two decoded labels, depending on AppUtils.isLargeScreen.
        return AppUtils.isLargeScreen(context) ? StringDecoder.decode(new byte[]{}, 114) : StringDecoder.decode(new byte[]{}, 165);

    }
}
