/*
 * Schedules process kills, reads per-process status values to decide on crash follow-up, checks
 * free storage, and turns root-cause stack traces into ASCII-only strings. The delayed-kill path
 * runs restartAppAfterDelay on a background executor, which sleeps and then calls
 * killProcessByName; that calls killProcessesByName, which posts the actual kill loop to the main
 * looper. checkPreconditions combines isDisabled, a threshold of 45 and hasEnoughStorage into one
 * status code. Several checks compare values stored under KeyProvider's process name against fixed
 * decoded tokens.
 */
package app.net;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import app.cache.config.KeyProvider;
import app.ads.ProcessStatus;
import app.asset.crypto.ProcessUtils;
import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import ad.core.manager.base.ThreadExecutor;
import ad.core.manager.base.executor.BackgroundTask;
import app.text.StringDecoder;
import app.text.TextDecoder;

/**
 * Helpers for killing app processes, checking storage and formatting stack traces.
 */
public class AppRestarter {
    // Touches both decoders so they are loaded before first use.
    static {
        StringDecoder.decode(new byte[]{}, 246);
        TextDecoder.decode(new byte[]{}, 131);
    }

    /**
     * Posts to the main looper, so the kill happens only after delayMs and once the main thread
     * reaches the task; it logs the uid and then kills this process's own pid.
     */
    public static void killAfterDelay(long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String str = StringDecoder.decode(new byte[]{}, 69) + Process.myUid();
                Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 46), str);
                Process.killProcess(Process.myPid());
            }
        }, delayMs);
    }

    /**
     * Runs only in the main process. It reaches AppUtils.runDelayedChecks(context, 20, 100L) only
     * when the stored value for this process is empty or differs from a token, a stored preference
     * string is non-empty, a valid status entry exists, and that entry's code matches another
     * token.
     */
    public static void reportPendingCrash(Context context) {
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        String string = PrefsMapHelper.getValue(StringDecoder.decode(new byte[]{}, 164), KeyProvider.getInstance().getProcessName());
        String str = TextDecoder.decode(new byte[]{}, 120) + string;
        Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 25), str);
        if (TextUtils.isEmpty(string) || !TextDecoder.decode(new byte[]{}, 6).equals(string)) {
            String str2 = TextDecoder.decode(new byte[]{}, 131);
            String string2 = PrefsStore.getString(str2, "");
            String str3 = TextDecoder.decode(new byte[]{}, 31) + string2;
            Logger2.debugPlain(TextDecoder.decode(new byte[]{}, 4), str3);
            if (TextUtils.isEmpty(string2)) {
                return;
            }
            ProcessStatus findEntry = PrefsMapHelper.findEntry(KeyProvider.getInstance().getProcessName());
            String str4 = TextDecoder.decode(new byte[]{}, 14) + findEntry;
            Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 85), str4);
            // A missing or invalid entry ends the check before its code is read.
            if (findEntry == null || findEntry.isInvalid()) {
                return;
            }
            String str5 = findEntry.code;
            if (TextDecoder.decode(new byte[]{}, 4).equals(str5)) {
                Logger2.debugPlain(TextDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 145));
                AppUtils.runDelayedChecks(context, 20, 100L);
            }
        }
    }

    /**
     * Returns true when the path already exists or was created; an empty path or an IOException
     * while creating the file gives false.
     */
    public static boolean ensureFileExists(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (file.exists()) {
            return true;
        }
        if (file.isDirectory() && !file.exists()) {
            file.mkdirs();
        } else {
            // Parent directories are created first because createNewFile cannot create missing
            // directories.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException unused) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the int stored for this process name; only 501 through 506 count as fatal, so 503
     * gives true while 0 or 500 give false.
     */
    public static boolean hasFatalStatus() {
        int i = PrefsMapHelper.getInt(KeyProvider.getInstance().getProcessName());
        String str = TextDecoder.decode(new byte[]{}, 233) + i;
        Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 9), str);
        if (i == 0) {
            return false;
        }
        switch (i) {
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
                return true;
            default:
                return false;
        }
    }

    /**
     * Scans only th's own frames, not its causes, and returns true at the first class name
     * containing the decoded substring. th must be non-null.
     */
    public static boolean isThrownFromSdk(Throwable th) {
        for (StackTraceElement stackTraceElement : th.getStackTrace()) {
            String className = stackTraceElement.getClassName();
            if (className != null && className.contains(TextDecoder.decode(new byte[]{}, 28))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDisabled() {
        return false;
    }

    /** Returns the root-cause stack trace of {@code th} as an ASCII-safe string. */
    public static String getStackTraceString(Throwable th) {
        String str;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteArrayOutputStream);
        try {
            while (th.getCause() != null) {
                th = th.getCause();
            }
            th.printStackTrace(printStream);
            str = byteArrayOutputStream.toString();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stripNonAscii(str);
    }

    /**
     * Kills all processes matching {@code processName}, or all processes if {@code all} is true.
     */
    public static void killProcessesByName(final Context context, final String processName, long delayMs, final boolean all) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 123))).getRunningAppProcesses();
                if (runningAppProcesses == null) {
                    return;
                }
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    if (all || runningAppProcessInfo.processName.equals(processName)) {
                        Process.killProcess(runningAppProcessInfo.pid);
                    }
                }
            }
        }, delayMs);
    }

    /**
     * Passes a zero delay, so the background task skips its sleep; the kill still happens
     * asynchronously through the executor and the main-thread handler.
     */
    public static void restartNow(Context context) {
        restartAppAfterDelay(context, 0L);
    }

    /** Truncates {@code str} at its first non-ASCII character. */
    public static String stripNonAscii(String str) {
        char[] charArray;
        if (str == null || (charArray = str.toCharArray()) == null) {
            return null;
        }
        boolean z = false;
        int i = 0;
        while (true) {
            if (i < charArray.length) {
                if (charArray[i] > 127) {
                    charArray[i] = 0;
                    z = true;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return z ? new String(charArray, 0, i) : str;
    }

    /**
     * Reads available and total bytes of the data directory, casting to long before multiplying so
     * block products do not overflow int. It is true only when the total is non-zero and available
     * bytes strictly exceed j; a StatFs failure leaves both values at 0 and gives false.
     */
    @Deprecated
    public static boolean hasEnoughStorage(long j) {
        long j2;
        long j3 = 0;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            j2 = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            try {
                j3 = (long) statFs.getBlockCount() * statFs.getBlockSize();
            } catch (Exception unused) {
            }
        } catch (Exception unused2) {
            j2 = 0;
        }
        return (j3 == 0 || j2 <= j) ? false : true;
    }

    /**
     * Checks run in a fixed order and the first failure wins: -20 when disabled, -22 when i is
     * below 45, -21 when storage is not enough, else 0. For example, i = 44 returns -22 without
     * checking storage.
     */
    public static int checkPreconditions(long j, int i) {
        if (isDisabled()) {
            return -20;
        }
        if (i < 45) {
            return -22;
        }
        return !hasEnoughStorage(j) ? -21 : 0;
    }

    /**
     * The token is the receiver of equals, so a null stored string gives false instead of
     * throwing.
     */
    public static boolean isRestartMarkerSet() {
        String string = PrefsMapHelper.getString(KeyProvider.getInstance().getProcessName());
        String str = TextDecoder.decode(new byte[]{}, 51) + string;
        Logger2.debugPlain(TextDecoder.decode(new byte[]{}, 123), str);
        return StringDecoder.decode(new byte[]{}, 15).equals(string);
    }

    public static void killProcessByName(Context context, String processName) {
        killProcessesByName(context, processName, 0L, false);
    }

    /**
     * True only when str equals the current process name; a null str gives false.
     */
    public static boolean isCurrentProcess(String str) {
        return KeyProvider.getInstance().getProcessName().equals(str);
    }

    public static void killAllAppProcesses(Context context, long delayMs) {
        killProcessesByName(context, null, delayMs, true);
    }

    /**
     * Runs on the shared ThreadExecutor, so a positive delay sleeps off the calling thread. A zero
     * or negative delay kills at once. An interrupted sleep still kills the target process and
     * returns. Any other throwable kills it and is then rethrown. In every case the target name is
     * the package name plus a decoded suffix.
     */
    public static void restartAppAfterDelay(final Context context, final long delayMs) {
        ThreadExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void execute() {
                if (delayMs > 0) {
                    try {
                        Thread.sleep(delayMs);
                    } catch (InterruptedException unused) {
                        AppRestarter.killProcessByName(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 34));
                        return;
                    } catch (Throwable th) {
                        AppRestarter.killProcessByName(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 118));
                        throw th;
                    }
                    AppRestarter.killProcessByName(context, context.getPackageName() + TextDecoder.decode(new byte[]{}, 172));
                    return;
                }
                AppRestarter.killProcessByName(context, context.getPackageName() + TextDecoder.decode(new byte[]{}, 112));
            }
        });
    }
}
