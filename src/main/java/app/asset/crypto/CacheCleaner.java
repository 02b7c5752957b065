/*
 * Deletes the app's storage trees. Each clear method gets one directory, either from the Context
 * or by placing the package name between two pooled strings, and passes it to deleteRecursive,
 * which removes it depth-first. clearAll runs every clear step in a fixed order and then deletes
 * each extra path it is given. Nothing is returned, so failures show up only in the log.
 */
package app.asset.crypto;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class CacheCleaner {
    static public void deleteFile(String fileName) {
        deleteRecursive(new File(fileName));
    }

    static public void clearCache(Context context) {
        File dir = context.getCacheDir();
        deleteRecursive(dir);
    }

    static public void clearDataDir(Context context) {
        File dir = new File(app.strings.TextPool.decode(new byte[]{},134) + context.getPackageName() + app.strings.TextPool.decode(new byte[]{},10));
        deleteRecursive(dir);
    }

    static public void clearFiles(Context context) {
        File dir = context.getFilesDir();
        deleteRecursive(dir);
    }

    /**
     * Returns quietly on null or a missing path. A plain file is deleted directly, while a
     * directory has its children emptied first, because delete on a non-empty directory does not
     * remove it.
     */
    static public void deleteRecursive(File fileOrDirectory) {
        if (null == fileOrDirectory
                || !fileOrDirectory.exists()) {
            return;
        }
        if (!fileOrDirectory.isDirectory()) {
            fileOrDirectory.delete();
            return;
        }

        for (File child : fileOrDirectory.listFiles()) {
            Log.i(app.strings.StringPool.decode(new byte[]{}, 117), app.strings.StringPool.decode(new byte[]{}, 35) + child.getPath());

            // Catching the exception for each child lets one failure be logged without stopping
            // work on the remaining siblings.
            try {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    boolean toDelete = child.delete();
                    Log.i(app.strings.StringPool.decode(new byte[]{}, 35), app.strings.StringPool.decode(new byte[]{}, 97) + toDelete);
                }
            } catch (Exception e) {
                Log.i(app.strings.StringPool.decode(new byte[]{}, 105), app.strings.StringPool.decode(new byte[]{}, 224) + e.toString());
            }
        }

        // Runs after the loop so that the directory is already empty when every child deletion
        // succeeded.
        fileOrDirectory.delete();
    }

    static public void clearDataPackageDir(Context context) {
        File dir = new File(app.strings.TextPool.decode(new byte[]{},165) + context.getPackageName() + app.strings.TextPool.decode(new byte[]{},227));
        deleteRecursive(dir);
    }

    /**
     * With an empty varargs list, only the standard directories are cleared.
     */
    static public void clearAll(Context context, String... unusedFiles) {
        clearCache(context);

        clearExternalCache(context);

        clearDataPackageDir(context);

        clearDataDir(context);

        clearFiles(context);

        for (String file : unusedFiles) {
            deleteFile(file);
        }
    }

    static public void clearExternalCache(Context context) {
        // The external cache is touched only when the storage state equals the pooled string;
        // otherwise this step does nothing.
        if (Environment.getExternalStorageState().equals(app.strings.StringPool.decode(new byte[]{},220))) {
            File dir = context.getExternalCacheDir();
            deleteRecursive(dir);
        }
    }
}
