/*
 * A singleton whose public status field other code sets and reads, and whose three show methods
 * each map to a fixed index of the ConfigUtils pages array and open that page through
 * ConfigUtils.open. The pages must be filled in ConfigUtils before a show call can do anything.
 */
package app.core.base.common.agreement;

import android.app.Activity;
import android.text.TextUtils;

import app.core.base.common.config.ConfigUtils;

/**
 * The agreement mode that the consent screen follows (-1 unknown, 2 to 6 the modes) and the
 * opening of its documents: the user agreement, the privacy policy and the collection policy,
 * which are the configured pages in that order.
 */
public class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();
    public int status = -1;

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    /**
     * companyIndex does not affect which page opens; each show method always uses its own fixed
     * index of 0, 1 or 2.
     */
    public void showAgreement(Activity activity, int companyIndex) {
        showPage(activity, 0);
    }

    public void showPrivacy(Activity activity, int companyIndex) {
        showPage(activity, 1);
    }

    public void showPolicy(Activity activity, int companyIndex) {
        showPage(activity, 2);
    }

    private void showPage(Activity activity, int index) {
        String[] pages = ConfigUtils.getConfig().getPages();
        // Nothing opens when the array is null, too short or the entry is empty: with two pages,
        // showPolicy at index 2 does nothing.
        if (pages != null && index < pages.length && !TextUtils.isEmpty(pages[index])) {
            // The page is opened with the Activity passed in, not with the context stored by init.
            ConfigUtils.getConfig().open(activity, pages[index]);
        }
    }
}
