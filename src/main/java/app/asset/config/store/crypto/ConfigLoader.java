/*
 * Loads configuration text from one of three sources, chosen once and kept in the static state
 * field. If the assets hold a package whose name getConfigFileName derives from the config source
 * string, loadConfigFile decrypts it, drops a trailing length-tagged block, and writes the rest
 * under the files directory. readConfig and scanZip then open that copy as a zip archive.
 * Otherwise listAssets reads plain asset files, either at the given path or at the path
 * NameMapping maps it to. loadConfigs and loadAssetList each pick the source on a call made while
 * state is 0, then dispatch on it; any other value returns null.
 */
package app.asset.config.store.crypto;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.common.text.codec.decode.StringDecoder;
import app.common.text.codec.decode.StringDecoder2;
import app.asset.crypto.AssetFileUtils;
import app.asset.crypto.NameMapping;
import app.asset.crypto.Logger2;

public class ConfigLoader {

    /**
     * readConfig extracts the package again on every call made while this is false.
     */
    public static boolean initialized;
    /**
     * Source selector shared by loadConfigs and loadAssetList: 0 means not yet chosen, 2 means the
     * extracted zip package, 1 means the mapped asset path, and 3 means the raw asset path.
     */
    public static int state;

    /**
     * 从assets读取配置包并解密，去掉末尾的长度信息后写入files目录，返回解密后的数据
     */
    public static byte[] loadConfigFile(Context context) {
        String cfgFileName = getConfigFileName(context);
        if (TextUtils.isEmpty(cfgFileName)) {
            Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 228) ,StringDecoder.decode(new byte[]{}, 238));
        }
        try {
            // The whole asset is read in one read call, sized by available(), so this relies on
            // the asset stream reporting its full length.
            InputStream open = context.getAssets().open(cfgFileName);
            byte[] bytes = new byte[open.available()];
            open.read(bytes);
            // decrypt returns null on failure. The trailer read below then throws, and the catch
            // turns that into a null return.
            bytes = decryptIfPresent(bytes, StringDecoder2.decode(new byte[]{}, 189));
            // 末尾4字节为附加数据的长度
            byte[] sizeByte = new byte[4];
            // The last 4 bytes are a big-endian length N of appended data. The kept prefix is
            // length-4-N bytes. For example, 1000 decrypted bytes ending in 0,0,0,100 give N=100,
            // so 896 bytes are written.
            for (int m = 0; m < 4; m++) {
                sizeByte[m] = bytes[bytes.length - 4 + m];
            }
            int size = bytesToInt(sizeByte);
            byte[] result = new byte[bytes.length - 4 - size];
            for (int n = 0; n < result.length; n++) {
                result[n] = bytes[n];
            }
            // The name is appended straight to the directory path with no separator. readConfig
            // and scanZip build the same string, so all three must stay in step.
            String zipName = context.getFilesDir().getAbsolutePath() + cfgFileName;
            File zip = new File(zipName);
            if (!zip.exists()) {
                zip.createNewFile();
            }
            // Passing false truncates, so an earlier extracted copy is overwritten.
            FileOutputStream outputStream = new FileOutputStream(zipName, false);
            outputStream.write(result, 0, result.length);
            outputStream.flush();
            outputStream.close();
            // The array returned is the full decrypted data, trailer included, not the truncated
            // prefix written to disk.
            return bytes;
        } catch (Exception ee) {
            // A missing asset, data shorter than the trailer, or a negative computed length all
            // end here with null, possibly before any file is written.
            return null;
        }
    }



    /**
     * 使用key解密数据，key同时用作IV
     */
    public static byte[] decrypt(byte[] data, String key) {
        byte[] result = null;
        try {
            // The same 16 bytes from toKey serve as both key and IV, so a given key string always
            // yields the same IV.
            byte[] dataByte = toKey(key);
            SecretKeySpec secretKey = new SecretKeySpec(dataByte, StringDecoder.decode(new byte[]{}, 16));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 239));
            IvParameterSpec iv = new IvParameterSpec(dataByte);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            result = cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从files目录下的配置包中读取指定条目的内容，读不到时从assets读取
     */
    public static synchronized String readConfig(Context context, String toPath) {
        String to = toPath;
        String cfg = getConfigFileName(context);
        if (TextUtils.isEmpty(cfg)) {
            Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 198));
        }
        // Every regex match in toPath is replaced to give an alternate spelling. A zip entry is
        // accepted under either form.
        String compatToPath = toPath.replaceAll(StringDecoder2.decode(new byte[]{}, 230) ,StringDecoder.decode(new byte[]{}, 16));
        String cmd = StringDecoder.decode(new byte[]{}, 108) + toPath + StringDecoder2.decode(new byte[]{}, 76) + compatToPath;
        Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 228) ,cmd);
        if (!initialized) {
            loadConfigFile(context);
        }
        StringBuilder builder = new StringBuilder();
        try{
            String zipName = context.getFilesDir().getAbsolutePath() + cfg;
            ZipFile zipFile = new ZipFile(zipName);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()){
                ZipEntry entry = entries.nextElement();
                // If several entries match, their contents are appended in enumeration order. to
                // takes the matched entry name, so the asset fallback below uses that spelling.
                if(entry.getName().equals(to) || entry.getName().equals(compatToPath)) {
                    to = entry.getName();
                    Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                    // Lines are joined with no separator, so line breaks in the entry are lost.
                    while (scanner.hasNextLine()) {
                        builder.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }

            zipFile.close();

            // Empty content counts as not found and falls through to the assets.
            if(!TextUtils.isEmpty(builder.toString())) {
                return builder.toString();
            }

            // Fallback reads the asset named by to. An IOException yields an empty string rather
            // than null.
            AssetManager assets = context.getAssets();
            StringBuilder contentBuilder = new StringBuilder();
            String content = "";
            try {
                BufferedReader input = new BufferedReader(new InputStreamReader(assets.open(to)));
                // ready() ends the loop once no buffered data is left without blocking. Each
                // readLine result is appended without a line separator.
                while(input.ready()){
                    contentBuilder.append(input.readLine());
                }
                content = contentBuilder.toString();
                input.close();
            } catch (IOException e) {
            }
            return content;
        }catch (Exception e){
            // Reached when the extracted zip cannot be opened or read. The same asset fallback is
            // used.
            e.printStackTrace();
            AssetManager assets = context.getAssets();
            StringBuilder contentBuilder = new StringBuilder();
            String content = "";
            try {
                BufferedReader input = new BufferedReader(new InputStreamReader(assets.open(to)));
                while(input.ready()){
                    contentBuilder.append(input.readLine());
                }
                content = contentBuilder.toString();
                input.close();
            } catch (IOException ee) {
            }
            return content;
        }
    }

    /**
     * 根据state选择配置的加载方式：
     * 2 assets中有配置包时，从解出的配置包读取
     * 1 从resolve后的assets路径读取
     * 3 直接从assets路径读取
     *
     * @param context     上下文
     * @param path        配置的相对路径
     * @param ruleName    规则名称，若不为空则只读取这一个配置文件
     * @return            配置内容列表，state未知时返回null
     */
    public static List<String> loadConfigs(Context context, String path, String ruleName) {
        String cfgFileName = getConfigFileName(context);
        String log = StringDecoder.decode(new byte[]{}, 129) + state + StringDecoder2.decode(new byte[]{}, 124) + cfgFileName + StringDecoder.decode(new byte[]{}, 5) + path;
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 227) ,log);
        // Opening the package asset only probes for its existence: success selects the zip source,
        // and failure picks between the mapped and raw asset paths.
        if (state == 0) {
            try {
                context.getAssets().open(cfgFileName);
                state = 2;
            } catch (Exception ex) {
                String msg = StringDecoder.decode(new byte[]{}, 146) + NameMapping.getInstance(context).getValue(path);
                Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 157), msg);
                // If NameMapping maps path to a different value, the mapped path is used (state
                // 1); if the mapping returns path unchanged, the raw path is used (state 3).
                if (!TextUtils.equals(path, NameMapping.getInstance(context).getValue(path))) {
                    state = 1;
                } else {
                    state = 3;
                }
            }
        }

        if (state == 2) {
            List<String> configStr = new ArrayList<String>();
            // With path "rules" and ruleName "a.json", this becomes "rules" + separator +
            // "a.json". An empty path leaves just ruleName.
            String configPath = path + File.separator + ruleName;
            if (TextUtils.isEmpty(path)) {
                configPath = ruleName;
            }
            String config = readConfig(context, configPath);
            // In zip mode the list holds at most one element, and it is empty when readConfig
            // finds nothing.
            if (!TextUtils.isEmpty(config)) {
                configStr.add(config);
            }

            String logString = StringDecoder2.decode(new byte[]{}, 198) + configPath + StringDecoder.decode(new byte[]{}, 83) + configStr.size();
            Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 22), logString);
            return configStr;
        } else if (state == 1) {
            return listAssets(context, NameMapping.getInstance(context).getValue(path), ruleName);
        } else if (state == 3) {
            return listAssets(context, path, ruleName);
        } else {
            return null;
        }
    }

    /**
     * 获取state
     */
    public static int getState() {
        return state;
    }

    /**
     * 大端序的4字节转为int
     */
    public static int bytesToInt(byte[] data) {
        int i = 0;
        for (int j = 0; j < 4; j++) {
            // Byte j is shifted by 24, 16, 8, then 0 bits. For example, 0x00,0x00,0x01,0x02 gives
            // 256+2 = 258. Masking with 0xFF stops negative bytes from sign-extending.
            int shift = (4 - 1 - j) * 8;
            i += (data[j] & 0x000000FF) << shift;
        }
        return i;
    }

    /**
     * 取字符串前16字节作为key，不足时补'0'
     */
    public static byte[] toKey(String data) {
        try {
            // Uses the platform default charset. Bytes beyond the sixteenth are ignored.
            byte[] a = data.getBytes();
            byte[] b = new byte[16];
            for (int i = 0; i < b.length; i++) {
                if (a.length > i) {
                    b[i] = a[i];
                } else {
                    // 48 is ASCII '0', so "abc" becomes "abc" followed by thirteen '0' characters.
                    b[i] = 48;
                }
            }
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取配置包中名称包含path的条目内容，to不为空时只读取同名条目
     */
    public static List<String> scanZip(Context context, String path, String to) {
        String cfgFileName = getConfigFileName(context);
        String zip = context.getFilesDir().getAbsolutePath() + cfgFileName;
        String cmd = StringDecoder.decode(new byte[]{}, 64) + cfgFileName + StringDecoder2.decode(new byte[]{}, 179) + zip;
        Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 110) ,cmd);
        List<String> result = new ArrayList<String>();
        try{
            ZipFile zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()){
                ZipEntry entry = entries.nextElement();
                // Directory entries have no content and are skipped.
                if(entry.isDirectory()){
                    continue;
                }
                String name = entry.getName();
                // An empty to accepts every entry; otherwise only an exact name match is read. In
                // both cases the name must also contain path as a substring.
                if(TextUtils.isEmpty(to) || name.equals(to)) {
                    if (name.contains(path)) {
                        Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                        StringBuilder builder = new StringBuilder();
                        while (scanner.hasNextLine()) {
                            builder.append(scanner.nextLine());
                        }
                        scanner.close();
                        // Entries with empty content are left out, so the list can be shorter than
                        // the number of matches.
                        if(!TextUtils.isEmpty(builder.toString())) {
                            result.add(builder.toString());
                        }
                    }
                }
            }
            zipFile.close();
            try {
                Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 169) ,StringDecoder.decode(new byte[]{}, 36) + result);
                return result;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据state读取folder目录下的全部配置
     */
    public static List<String> loadAssetList(Context context, String folder) {
        String cfgFileName = getConfigFileName(context);
        String log = StringDecoder.decode(new byte[]{}, 172) + state + StringDecoder.decode(new byte[]{}, 111) + cfgFileName + StringDecoder2.decode(new byte[]{}, 10) + folder;
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 148) ,log);
        if (state == 0) {
            try {
                context.getAssets().open(cfgFileName);
                state = 2;
            } catch (Exception ex) {
                String msg = StringDecoder2.decode(new byte[]{}, 172) + NameMapping.getInstance(context).getValue(folder);
                Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 86), msg);
                // Unlike loadConfigs, the fallback here depends on whether NameMapping has loaded.
                // Because state is shared, whichever of the two methods runs first while state is
                // 0 fixes the source for both.
                if (NameMapping.getInstance(context).isLoaded()) {
                    state = 1;
                } else {
                    state = 3;
                }
            }
        }

        if (state == 2) {
            // Appending the separator makes "rules" match "rules/a.json" but not
            // "rules_old/a.json". Any entry containing "rules/" anywhere in its name still
            // matches.
            return scanZip(context, folder + File.separator, "");
        } else if (state == 1) {
            return listAssets(context, NameMapping.getInstance(context).getValue(folder), "");
        } else if (state == 3) {
            return listAssets(context, folder, "");
        } else {
            return null;
        }
    }

    /**
     * bytes不为空时解密
     */
    public static byte[] decryptIfPresent(byte[] bytes , String key) {
        // A null input is passed through as null without attempting decryption.
        if (bytes != null) {
            bytes = ConfigLoader.decrypt(bytes, key);
        }
        return bytes;
    }

    /**
     * 获取cfg名称，长度由来源字符串的首位和末三位数字之和决定，限定在5到32之间
     */
    public static String getConfigFileName(Context context){
        String t = ConfigSource.getConfigSource(context);
        // The first character and the last three characters are each parsed as a decimal digit. A
        // non-digit throws NumberFormatException, and a string shorter than three characters
        // throws on substring.
        String a = t.substring(0, 1);
        String b = t.substring(t.length() - 3, t.length());
        // For example, "4xx123" gives 4+1+2+3 = 10, so the name is the first 10 characters of the
        // derived key.
        int count1 = Integer.valueOf(a);
        String temp = "";
        for (int i = 0; i < b.length(); i++) {
            temp = b.substring(i, i + 1);
            count1 += Integer.valueOf(temp);
        }
        // The sum is clamped to the range 5 to 32. substring still throws if the derived key is
        // shorter than count1.
        if (count1 < 5) {
            count1 = 5;
        } else if (count1 > 32) {
            count1 = 32;
        }
        String key = ConfigKey.toKey(t);
        return key.substring(0, count1);
    }

    /**
     * 从assets读取配置，path为空时直接读取ruleName，ruleName不为空时只读取同名文件
     */
    public static List<String> listAssets(Context context, String path, String ruleName) {
        List<String> list = new ArrayList<String>();
        try {
            if (!TextUtils.isEmpty(path)) {
                // list returns the names of the children of path, not full paths, so the path is
                // prepended before reading.
                String[] fileNames = context.getAssets().list(path);
                if (fileNames != null && fileNames.length > 0) {
                    for (String file : fileNames) {
                        // An empty ruleName reads every child; otherwise only the child with
                        // exactly that name is read.
                        if (!TextUtils.isEmpty(ruleName) && !file.equals(ruleName)) {
                            continue;
                        }
                        String config = AssetFileUtils.readAsset(path + File.separator + file, context);
                        if (!TextUtils.isEmpty(config)) {
                            list.add(config);
                        }
                    }
                }
            } else {
                // With no folder, ruleName is treated as an asset path of its own.
                String config = AssetFileUtils.readAsset(ruleName, context);
                if (!TextUtils.isEmpty(config)) {
                    list.add(config);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, but configs already added are still returned.
            e.printStackTrace();
        }

        String logString = StringDecoder2.decode(new byte[]{}, 137) + path + StringDecoder.decode(new byte[]{}, 115) + list;
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 163) ,logString);
        return list;
    }
}
