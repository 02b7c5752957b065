/*
 * Static helpers that read this app's manifest meta-data, test the screen size class, look up
 * resource ids by name, divide with fixed decimal rounding, switch an activity to immersive full
 * screen and turn the active network into a text label. The methods are independent of each other
 * except that getDefaultResourceId passes decoded names to getResourceId. None of them keeps
 * state, and getResourceId and getNetworkType return 0 or "" for a null context.
 */
package app.asset.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.common.text.encoded.strings.StringDecoder;
import app.common.text.encoded.strings.TextDecoder;

public final class AppUtils {

    //获取manifest中的值
    public static String getMetaDataString(Context context, String key) {

        // Stays "" when the key is absent or any exception is thrown, so callers cannot tell a
        // missing key from a failed lookup.
        String result = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest declares no meta-data, metaData is null and the resulting
            // NullPointerException is caught below, giving "".
            if (ai.metaData.get(key) != null) {
                // Appending "" turns any stored type into text, so an integer meta-data value of
                // 123 comes back as "123".
                result = ai.metaData.get(key) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //返回是否平板
    public static boolean isLargeScreen(Context context) {

        Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the size bits. The size constants rise from small to xlarge, so this
        // is true for large and xlarge screens and false for undefined, small and normal.
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for a null context, for an unknown package and when getIdentifier finds no
     * resource with that name and type.
     */
    public static int getResourceId(Context context, String name, String type) {

        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                String pkg = context.getPackageName();
                return resources.getIdentifier(name, type, pkg);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int getDefaultResourceId(Context context) {

        if (context != null) {
            // The resource name and type are decoded at call time and passed on to getResourceId.
            return getResourceId(context, TextDecoder.decode(new byte[]{}, 238), TextDecoder.decode(new byte[]{}, 112));
        }
        return 0;
    }

    /**
     * 除法精度
     */
    public static double divide2(double molecule, double denominator, int decimal) {

        // Double.toString gives the short decimal form, so 0.1 becomes exactly 0.1 rather than the
        // long binary expansion new BigDecimal(0.1) would give.
        BigDecimal bigMolecule = new BigDecimal(Double.toString(molecule));
        BigDecimal bigDenominator = new BigDecimal(Double.toString(denominator));

        // Rounds half up to decimal places, so divide2(2, 3, 2) gives 0.67 and divide2(1, 3, 2)
        // gives 0.33. A zero denominator makes BigDecimal throw ArithmeticException.
        return bigMolecule.divide(bigDenominator, decimal, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * for android 4.4
     **/
    public static void setImmersiveMode(Activity activity) {

        // On older releases the call is skipped and the window is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Hides both system bars. The sticky flag lets a swipe show them briefly, and the
            // layout flags keep content laid out behind the bars so it does not resize when they
            // appear.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

        }
    }

    /**
     * Returns "" for a null context or when no network is connected or connecting. Otherwise it
     * returns one label for the type name tested below, or a mobile label refined by subtype.
     */
    public static String getNetworkType(Context context) {

        if (context != null) {
            // The decoded service name must resolve to a ConnectivityManager, or this cast throws
            // ClassCastException.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 34));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            String strNetworkType = "";

            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // The type name is lowercased before the comparison, so differences in case still
                // match.
                if (networkInfo.getTypeName().toLowerCase().equals(TextDecoder.decode(new byte[]{}, 82))) {
                    strNetworkType = StringDecoder.decode(new byte[]{}, 155);
                } else {
                    // Mobile fallback label, kept when the subtype matches no case in the switch.
                    strNetworkType = TextDecoder.decode(new byte[]{}, 111);
                    switch (networkInfo.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            strNetworkType = TextDecoder.decode(new byte[]{}, 94);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            strNetworkType = StringDecoder.decode(new byte[]{}, 138);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            strNetworkType = StringDecoder.decode(new byte[]{}, 148);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            strNetworkType = StringDecoder.decode(new byte[]{}, 129);
                            break;
                        // Both EVDO revisions share one label.
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            strNetworkType = StringDecoder.decode(new byte[]{}, 173);
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            strNetworkType = StringDecoder.decode(new byte[]{}, 249);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            strNetworkType = TextDecoder.decode(new byte[]{}, 130);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            strNetworkType = TextDecoder.decode(new byte[]{}, 241);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            strNetworkType = TextDecoder.decode(new byte[]{}, 24);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            strNetworkType = TextDecoder.decode(new byte[]{}, 120);
                            break;
                        default:
                            break;
                    }
                }
            }
            return strNetworkType;
        }
        return "";
    }

}
