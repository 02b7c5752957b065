/*
 * Checks that AppPatchReporter stores a status code under the current process name for each patch
 * failure and logs its callbacks under PatchEventReporter.TAG. Each failure overwrites the code
 * before it, so the test reads it back after every call: package check 504, dex opt 501, exception
 * 502, corrupted info 503, extract 505, version check 506.
 */
package app.patch.reporter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;

import app.net.PrefsMapHelper;

@RunWith(RobolectricTestRunner.class)
public class AppPatchReporterTest {
    @Test
    public void failuresAreSavedForTheProcessAndReported() {
        // Clearing the log first makes the final count cover only this test's calls.
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        String process = Application.getProcessName();
        AppPatchReporter reporter = new AppPatchReporter(app);
        File patch = new File(app.getFilesDir(), "patch.apk");
        reporter.onPatchServiceStart(new Intent());
        reporter.onPatchPackageCheckFail(patch, -3);
        assertEquals(-3, reporter.checkFailCode);
        assertEquals(504, PrefsMapHelper.getInt(process));
        reporter.onPatchDexOptFail(patch, Collections.emptyList(), new IllegalStateException("dex"));
        assertEquals(501, PrefsMapHelper.getInt(process));
        reporter.onPatchException(patch, new RuntimeException("io"));
        assertEquals(502, PrefsMapHelper.getInt(process));
        reporter.onPatchInfoCorrupted(patch, "1", "2");
        assertEquals(503, PrefsMapHelper.getInt(process));
        reporter.onPatchTypeExtractFail(patch, patch, "classes.dex", 3);
        assertEquals(505, PrefsMapHelper.getInt(process));
        reporter.onPatchVersionCheckFail(patch, null, "2");
        assertEquals(506, PrefsMapHelper.getInt(process));
        reporter.onPatchResult(patch, false, 120);
        // Eight callbacks were made, from service start to the result, matching the eight lines
        // expected under the tag.
        assertEquals(8, ShadowLog.getLogsForTag(PatchEventReporter.TAG).size());
    }
}
