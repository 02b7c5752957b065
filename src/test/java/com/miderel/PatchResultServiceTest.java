/*
 * Calls PatchResultService.onPatchResult with built results. A failed result keeps the raw patch
 * file and files a status in PrefsStore, and a successful one deletes the file. A null result must
 * return without throwing.
 */
package com.miderel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.asset.crypto.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PatchResultServiceTest {
    /**
     * Only the success flag and the raw patch path are set; nothing else in the result is filled
     * in.
     */
    private static PatchResult result(boolean success, File patch) {
        PatchResult result = new PatchResult();
        result.isSuccess = success;
        result.rawPatchFilePath = patch.getPath();
        return result;
    }

    @Test
    public void rawPatchIsDeletedOnlyAfterSuccess() throws Exception {
        PatchResultService service = Robolectric.buildService(PatchResultService.class).create().get();
        File patch = File.createTempFile("patch", ".apk");
        service.onPatchResult(result(false, patch));
        // After a failure the raw file stays on disk.
        assertTrue(patch.exists());
        // the status is filed under the app key that the manifest declares
        assertNotEquals("none", PrefsStore.getString("patch_status_host-game-key", "none"));
        service.onPatchResult(result(true, patch));
        assertFalse(patch.exists());
        // Passes only if a null result returns without throwing.
        service.onPatchResult(null);
    }
}
