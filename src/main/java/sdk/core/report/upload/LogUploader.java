/*
 * onLogGenerated only writes one debug line, tagged LogUploader, naming the log type; nothing else
 * happens.
 */
package sdk.core.report.upload;

import app.asset.crypto.Logger2;

/** Notes the crash logs that the crash SDK writes; the SDK uploads them itself. */
public final class LogUploader {
    private LogUploader() {
    }

    public static void onLogGenerated(String logType) {
        Logger2.debug("LogUploader", "crash log generated: " + logType);
    }
}
