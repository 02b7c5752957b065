/*
 * Static helpers for the app's assets and device files: assetExists checks an asset by listing its
 * parent directory, readAsset reads a whole asset into a string only after that check, and
 * deleteFile removes a file or a directory tree recursively, each guarded by fileExists. Asset
 * failures are printed and turned into false or an empty string rather than thrown.
 */
package app.asset.crypto;

import app.cache.base.common.manager.ManagerBase;
import ad.guard.text.codec.impl.StringCodec;
import ad.guard.text.codec.impl.StringDecoder;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 *  assets 资源管理类
 */
public class AssetFileUtils extends ManagerBase {

    /**
     * 判断文件是否在为assets
     * @param mAssetName assets下的路径名称
     * @param context 上下文
     * @return 存在返回true 不存在返回false
     */
    public static boolean assetExists(String mAssetName, Context context) {
        if (TextUtils.isEmpty(mAssetName)) {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        try {
            String parentPath = "";
            // With a match past index 0 the name is split into a parent path and a final
            // component; otherwise the root listing is searched for the whole name.
            if (mAssetName.lastIndexOf(StringDecoder.decode(new byte[]{}, 217)) > 0) {
                parentPath = mAssetName.substring(0, mAssetName.lastIndexOf(StringDecoder.decode(new byte[]{}, 55)));
                mAssetName = mAssetName.substring(mAssetName.lastIndexOf(StringCodec.decode(new byte[]{-128}, 175)) + 1, mAssetName.length());
            }
            // list gives only the direct entries of the parent, so a match is by exact name within
            // that one directory, and it works for directories as well as files.
            String[] files = assetManager.list(parentPath);
            if (files != null) {
                for (String file : files) {
                    if (file.equals(mAssetName)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from list is printed and treated as not found.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 把assets下文件转换成字符串
     * @param mAssetName assets下的路径名称
     * @param context 上下文
     * @return 成功返回内容 失败返回空串
     */
    public static String readAsset(String mAssetName, Context context) {
        if (assetExists(mAssetName, context)) {
            try {
                AssetManager assetManager = context.getAssets();
                // The full asset name is opened, not the split component used in assetExists.
                InputStream inputStream = assetManager.open(mAssetName);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                // On KITKAT and later UTF-8 comes from StandardCharsets; older versions look the
                // charset up by the decoded name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(buffer, StandardCharsets.UTF_8);
                } else {
                    return new String(buffer, Charset.forName(StringDecoder.decode(new byte[]{}, 184)));
                }
            } catch (IOException e) {
                // Open or read failures are printed and yield the empty string, the same as a
                // missing asset.
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 删除手机上文件
     * @param sFileName os下全路径
     * @return 删除文件成功返回true
     */
    public static boolean deleteFile(String sFileName) {
        // A missing path or an empty name returns false at once.
        if(fileExists(sFileName)) {
            File file = new File(sFileName);
            if (file.isFile()) {
                return file.delete();
            }else if(file.isDirectory()){
                // listFiles gives null on an I/O error, and the directory delete is still
                // attempted then.
                File[] files = file.listFiles();
                if(files!=null){
                    for(File f : files){
                        // Children go first because File.delete fails on a non-empty directory;
                        // each child's result is ignored, so the final delete reports whether the
                        // directory itself went away.
                        deleteFile(f.getPath());
                    }
                }
                return file.delete();
            }
        }
        // Also reached for a path that exists but is neither a file nor a directory.
        return false;
    }


    //判断文件是否存在
    public static boolean fileExists(String filePath){
        // A null or empty path counts as absent without touching the file system.
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }
}
