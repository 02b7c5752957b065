package app.pay.order;

import android.app.Activity;

import app.asset.crypto.AppUtils;
import app.sdk.core.AppContext;

/** The pay SDK's settings (manifest meta-data) and the app's end. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return AppUtils.getMetaDataString(AppContext.getInstance().getContext(), key);
    }

    /** Ends the process with the given step, after the app's Activities are closed. */
    public void exitProcess(Runnable killProcess) {
        finish();
        killProcess.run();
    }

    public void finish() {
        Activity activity = AppContext.getInstance().getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
