/*
 * A single shared holder of public consent-screen fields that other code fills in and reads
 * through getters, with a helper that opens a url in a viewer. init keeps the application context,
 * while open and getValue work with the context passed to them. The orientation is not stored here
 * but read from OrientationManager on each call.
 */
package app.core.base.common.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import sdk.platform.common.display.orientation.OrientationManager;

/** The consent screen's settings: company, document pages, age rating and its links. */
public class ConfigUtils {
    private static final ConfigUtils CONFIG = new ConfigUtils();
    public String companyName = "";
    /**
     * Empty until filled by other code; AgreementManager reads the user agreement, privacy policy
     * and collection policy from indexes 0, 1 and 2.
     */
    public String[] pages = new String[0];
    /** Age rating: 0 none, 1 8+, 2 12+, 3 18+. */
    public int flag;
    /**
     * One slot per age rating value, filled elsewhere; slots never filled stay null.
     */
    public String[] ageLinks = new String[4];
    public Context context;

    public static ConfigUtils getConfig() {
        return CONFIG;
    }

    public void init(Context context) {
        // Keeping the application context avoids holding an Activity in the shared instance.
        this.context = context.getApplicationContext();
    }

    public String getCompanyName() {
        return companyName;
    }

    public String[] getPages() {
        return pages;
    }

    public int getFlag() {
        return flag;
    }

    public int getOrientation() {
        return OrientationManager.getInstance().getOrientation();
    }

    /** The link that explains the age rating, or null. */
    public String getValue(Context context, int flag) {
        // An out-of-range rating such as 4 or -1 gives null instead of an exception; the context
        // argument is not used.
        return flag >= 0 && flag < ageLinks.length ? ageLinks[flag] : null;
    }

    public void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the viewer start from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when nothing on the device can view the url.
        context.startActivity(intent);
    }
}
