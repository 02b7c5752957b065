/*
 * Stores and reads per-process values in the private process_status SharedPreferences. saveInt
 * writes under the current process name taken from KeyProvider, while the readers take the name as
 * an argument.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.ProcessStatus;
import app.cache.config.KeyProvider;
import app.sdk.core.AppContext;

/** The status code stored per process (e.g. a patch failure, 501..506), kept across restarts. */
public class PrefsMapHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("process_status", Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, int code) {
        // commit writes synchronously, so the code is already on disk before any restart that
        // follows.
        prefs(context).edit().putInt(KeyProvider.getInstance().getProcessName(), code).commit();
    }

    public static int getInt(String processName) {
        return prefs(AppContext.getInstance().getContext()).getInt(processName, 0);
    }

    public static String getString(String processName) {
        int code = getInt(processName);
        // A stored 0, or no entry, becomes an empty string, which findEntry turns into null. A
        // stored 503 gives "503" and a ProcessStatus built from it.
        return code == 0 ? "" : String.valueOf(code);
    }

    public static String getValue(String key, String processName) {
        // The preference key is the key and the process name joined with no separator, and a
        // missing entry gives "".
        return prefs(AppContext.getInstance().getContext()).getString(key + processName, "");
    }

    public static ProcessStatus findEntry(String processName) {
        String code = getString(processName);
        return code.isEmpty() ? null : new ProcessStatus(code);
    }
}
