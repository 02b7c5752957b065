package sdk.core.crash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashClientImplTest {
    @Test
    public void generatedLogIsHandedToTheUploaderAndPassedThrough() {
        CrashClientImpl client = new CrashClientImpl();
        File log = new File("crash.log");
        client.onLogGenerated(log, "java");
        boolean noted = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            noted |= "LogUploader".equals(item.tag) && item.msg.endsWith("java");
        }
        assertTrue(noted);
        assertSame(log, client.onBeforeUploadLog(log));
    }
}
