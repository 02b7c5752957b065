/*
 * Handles the result of a Tinker patch run. It sets a flag in PrefsStore, logs the result, stops
 * the patch service process, and then branches on result.isSuccess. The failure branch stores a
 * value, reports to PatchStatusStore under the app key, and reads an error code and the app's
 * code. The success branch sets up defaults, stores a value, reports to PatchStatusStore and
 * deletes the raw patch file. Both branches end in one EventReporter.reportTriple call.
 */
package com.miderel;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

import app.cache.config.EventReporter;
import app.cache.config.KeyProvider;
import app.cache.config.PrefsInit;
import app.core.manager.config.report.PatchStatusStore;
import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.text.codec.impl.strings.StringDecoder;
import app.text.codec.impl.strings.StringDecoder2;

public class PatchResultService extends DefaultTinkerResultService
{

    // Records the outcome of a Tinker patch and reports it.
    @Override
    public void onPatchResult(final PatchResult result)
    {
        // The flag is written before the null check, so it is set even when no result arrives.
        PrefsStore.putBoolean(StringDecoder2.decode(new byte[]{}, 181), true);
        if (result == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decode(new byte[]{}, 50));
        sb.append(result.toString());
        Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 252), sb.toString());

        // Stops the separate patch process once its result is in hand, before any status work
        // runs.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // Default status, replaced only in the failure branch.
        String currentStatus = StringDecoder2.decode(new byte[]{}, 74);
        String appKey = KeyProvider.getInstance().getAppKey();
        // Both codes stay empty on the success path, so the final report carries empty strings
        // there.
        String errorCode = "";
        String appCode = "";

        if (!result.isSuccess) {
            Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 152));
            currentStatus = StringDecoder2.decode(new byte[]{}, 204);

            PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 56));
            PatchStatusStore.reportPatch(appKey, StringDecoder.decode(new byte[]{}, 221));

            // Falls back to "-1" when nothing is stored under that key.
            errorCode = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 120), "-1");
            // Concatenating with "" turns the code into its string form, whatever numeric type
            // getCode returns.
            appCode = "" + PatchStatusStore.getCode(appKey);
        } else {
            Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 154));
            PrefsInit.initDefaults();

            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 143));
            PatchStatusStore.reportPatch(appKey, StringDecoder.decode(new byte[]{}, 206));

            // Only a successful patch deletes its raw file; after a failure the file is left in
            // place.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }

        // Runs once for every non-null result, after either branch.
        EventReporter.getInstance().reportTriple(currentStatus, errorCode, appCode);
    }
}
