/*
 * Exercises file deletion and asset reads in AssetFileUtils, and the data wipe in CacheCleaner,
 * against the Robolectric app's real cache, files and data folders. The write helper creates any
 * folder it needs and writes one character to a new file, so each test works on files it has just
 * made.
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** AssetFileUtils (asset and file utilities) and CacheCleaner (clear app data). */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("x");
        }
        return file;
    }

    @Test
    public void deletesFilesAndWholeDirectories() throws IOException {
        File dir = new File(context.getFilesDir(), "patches");
        File inner = write(new File(dir, "old"), "a.bin");
        assertTrue(AssetFileUtils.fileExists(inner.getPath()));
        // deleteFile removes a directory along with its nested folders. A second call on the
        // now-missing path returns false, and an empty path counts as not existing.
        assertTrue(AssetFileUtils.deleteFile(dir.getPath()));
        assertFalse(dir.exists());
        assertFalse(AssetFileUtils.deleteFile(dir.getPath()));
        assertFalse(AssetFileUtils.fileExists(""));
    }

    @Test
    public void missingAssetsGiveNothing() {
        assertFalse(AssetFileUtils.assetExists("", context));
        // An empty asset name reads as an empty string instead of throwing.
        assertEquals("", AssetFileUtils.readAsset("", context));
    }

    @Test
    public void clearAllEmptiesCacheAndFilesAndDeletesTheGivenFiles() throws IOException {
        File cached = write(new File(context.getCacheDir(), "img"), "1.png");
        File saved = write(context.getFilesDir(), "state.json");
        File loose = write(new File(context.getDataDir(), "logs"), "trace.txt");
        // clearAll is expected to empty the cache and files folders and delete the given path,
        // while keeping the folder that held it.
        CacheCleaner.clearAll(context, loose.getPath());
        assertFalse(cached.exists());
        assertFalse(saved.exists());
        assertFalse(loose.exists());
        assertTrue(loose.getParentFile().exists());
    }

    @Test
    public void deleteFileRemovesOnePlainFile() throws IOException {
        File keep = write(context.getFilesDir(), "keep.txt");
        File drop = write(context.getFilesDir(), "drop.txt");
        CacheCleaner.deleteFile(drop.getPath());
        assertFalse(drop.exists());
        assertTrue(keep.exists());
        // Deleting a path that never existed is expected to return without throwing.
        CacheCleaner.deleteFile(new File(context.getFilesDir(), "never").getPath());
    }
}
