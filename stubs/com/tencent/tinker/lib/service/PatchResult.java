package com.tencent.tinker.lib.service;

/** Stand-in for Tinker's patch outcome (Tinker's runtime is not served): success and the patch file. */
public class PatchResult {
    public boolean isSuccess;
    public String rawPatchFilePath;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", rawPatchFilePath=" + rawPatchFilePath + "}";
    }
}
