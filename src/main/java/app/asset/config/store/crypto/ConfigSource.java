/*
 * Widens the package name's hash to long before abs, so even Integer.MIN_VALUE gives the positive
 * 2147483648.
 */
package app.asset.config.store.crypto;

import android.content.Context;

/** Gives the number that the config package's name is made from: one per app, from its package name. */
public class ConfigSource {
    public static String getConfigSource(Context context) {
        return String.valueOf(Math.abs((long) context.getPackageName().hashCode()));
    }
}
