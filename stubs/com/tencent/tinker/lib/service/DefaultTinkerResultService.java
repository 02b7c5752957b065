package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Stand-in for Tinker's result service (Tinker's runtime is not served): the patch runtime hands
 * it the outcome of a patch; it can delete the raw patch file.
 */
public abstract class DefaultTinkerResultService extends Service {
    public abstract void onPatchResult(PatchResult result);

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.isFile()) {
            rawFile.delete();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
