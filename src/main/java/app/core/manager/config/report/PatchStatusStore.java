/*
 * Writes and reads one status per app key in PrefsStore under patch_status_ plus the key, as in
 * patch_status_abc; getCode falls back to an empty string.
 */
package app.core.manager.config.report;

import app.asset.crypto.PrefsStore;

/** The last patch status reported for each app key. */
public class PatchStatusStore {
    public static void reportPatch(String appKey, String status) {
        PrefsStore.putString("patch_status_" + appKey, status);
    }

    public static String getCode(String appKey) {
        return PrefsStore.getString("patch_status_" + appKey, "");
    }
}
