/*
 * Keeps one shared registry of pay channels keyed by pay type, reads pay SDK settings from
 * manifest meta-data, and closes the app's Activities before running a caller-given kill step.
 */
package app.pay.order;

import android.app.Activity;
import android.util.SparseArray;

import com.vng.m.BasePay;

import app.asset.crypto.AppUtils;
import app.sdk.core.AppContext;

/** The pay channels by pay type, the pay SDK's settings (manifest meta-data) and the app's end. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final SparseArray<BasePay> channels = new SparseArray<>();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void registerChannel(BasePay channel) {
        // A second channel with the same pay type replaces the first; findChannel returns null for
        // a type never registered.
        channels.put(channel.getPayType(), channel);
    }

    public BasePay findChannel(int payType) {
        return channels.get(payType);
    }

    public String getValue(String key) {
        return AppUtils.getMetaDataString(AppContext.getInstance().getContext(), key);
    }

    /** Ends the process with the given step, after the app's Activities are closed. */
    public void exitProcess(Runnable killProcess) {
        // Finishing comes before killProcess so the Activities are closed even if that step ends
        // the process.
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
