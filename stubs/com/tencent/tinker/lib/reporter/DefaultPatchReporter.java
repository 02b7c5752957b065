package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the Tinker hot-patch runtime's default patch reporter (the patch runtime is not
 * served here). It keeps the context and does nothing on each event; subclasses add their reports.
 */
public class DefaultPatchReporter {
    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
    }

    public void onPatchException(File patchFile, Throwable e) {
    }

    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
    }

    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
    }

    public void onPatchResult(File patchFile, boolean success, long cost) {
    }

    public void onPatchServiceStart(Intent intent) {
    }

    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
    }

    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
    }
}
