package com.tencent.tinker.loader.shareutil;

/** Stand-in for the Tinker runtime's installed-patch record: a type only, as AppPatchReporter uses it. */
public class SharePatchInfo {
}
