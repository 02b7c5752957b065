/*
 * Builds a one-line status string from the process id, the time since boot and the heap in use.
 */
package app.core.sdk.module.state;

import android.os.Process;
import android.os.SystemClock;

/** A one-line summary of the running process, for the debug panel. */
public class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public String getSummary() {
        Runtime runtime = Runtime.getRuntime();
        // elapsedRealtime counts from device boot, not from process start. Heap in use is total
        // minus free, in KB: for example, 8 MB total with 3 MB free gives 5120 KB.
        return "pid " + Process.myPid() + ", up " + SystemClock.elapsedRealtime() / 1000 + " s, heap "
                + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " KB";
    }
}
