package com.uc.crashsdk.export;

import java.io.File;

/** Stand-in for the crash SDK's client interface: the callbacks the SDK makes to the app. */
public interface ICrashClient {
    String onGetCallbackInfo(String category, boolean isCrash);

    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean restarted);

    void onLogGenerated(File logFile, String logType);

    void onClientProcessLogGenerated(String processName, File logFile, String logType);

    File onBeforeUploadLog(File logFile);
}
