/*
 * Supplies the app's package name as the key from which NameMapping derives the path of its
 * mapping file.
 */
package app.asset.crypto;

import android.content.Context;

/** Gives the name that the resource-name mapping file of NameMapping is found by. */
public class MappingSource {
    public static String fetch(Context context) {
        return context.getPackageName();
    }
}
