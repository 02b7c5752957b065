/*
 * Checks AppRestarter's helpers: a delayed kill of the own process, a fatal check over the status
 * code PrefsMapHelper stores, version and storage preconditions, root-cause stack traces, ASCII
 * trimming and file creation. Kills and storage stats go through Robolectric shadows, so nothing
 * real is ended or measured.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import app.cache.config.KeyProvider;

@RunWith(RobolectricTestRunner.class)
public class AppRestarterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void killAfterDelayEndsOwnProcess() {
        AppRestarter.killAfterDelay(100L);
        // The 150 ms idle passes the 100 ms delay, so the posted kill has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void patchFailureCodesAreFatal() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored there is no fatal status; 503 counts as fatal, 507 does not, and
        // each save replaces the code before it.
        assertFalse(AppRestarter.hasFatalStatus());
        PrefsMapHelper.saveInt(context, 503);
        assertTrue(AppRestarter.hasFatalStatus());
        PrefsMapHelper.saveInt(context, 507);
        assertFalse(AppRestarter.hasFatalStatus());
        assertTrue(AppRestarter.isCurrentProcess(KeyProvider.getInstance().getProcessName()));
    }

    @Test
    public void preconditionsCheckVersionAndStorage() {
        // The data directory reports 1000 blocks, 500 free and 500 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500);
        // A need of 1 with a second argument of 44 gives -22; 45 passes with 0, and a need of
        // Long.MAX_VALUE exceeds the registered space and gives -21.
        assertEquals(-22, AppRestarter.checkPreconditions(1L, 44));
        assertEquals(0, AppRestarter.checkPreconditions(1L, 45));
        assertEquals(-21, AppRestarter.checkPreconditions(Long.MAX_VALUE, 45));
    }

    @Test
    public void stackTraceIsRootCauseCutAtNonAscii() {
        String trace = AppRestarter.getStackTraceString(new RuntimeException("outer", new IllegalStateException("inner")));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: inner"));
        // Trimming stops at the first non-ASCII character and drops everything after it, so "def"
        // is lost too.
        assertEquals("abc", AppRestarter.stripNonAscii("abc\u00e9def"));
        assertEquals("plain", AppRestarter.stripNonAscii("plain"));
    }

    @Test
    public void ensureFileExistsCreatesAndKeeps() throws Exception {
        File file = new File(folder.getRoot(), "a/b/state.txt");
        assertTrue(AppRestarter.ensureFileExists(file.getPath()));
        assertTrue(file.isFile());
        Files.write(file.toPath(), "kept".getBytes());
        // An existing file keeps its content and still reports true; an empty path gives false.
        assertTrue(AppRestarter.ensureFileExists(file.getPath()));
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
        assertFalse(AppRestarter.ensureFileExists(""));
    }
}
