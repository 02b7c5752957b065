/*
 * Encrypts and decrypts strings with a symmetric cipher, using the caller's password cut or padded
 * to 16 bytes as key material, and can wrap the ciphertext in Base64 without line breaks.
 * encryptBase64 and decryptBase64 call encryptBytes and decryptBytes, which both get their key
 * bytes from padKey and build a new Cipher on each call. The only shared state is the charset.
 * Failures come back as null from the byte methods and as an empty string from the Base64 methods.
 */
package app.asset.crypto;

import ad.guard.text.codec.impl.StringCodec;
import ad.guard.text.codec.impl.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Charset used to turn keys and plaintext into bytes; its name is resolved through StringCodec
     * when the class loads.
     */
    public static Charset charset = Charset.forName(StringCodec.decode(new byte[]{}, 188));

    static {
        StringCodec.decode(new byte[]{}, 31);
        StringDecoder.decode(new byte[]{}, 239);
    }


    public static String decryptBase64(String encryptedText, String password) {
        // Null or empty input returns an empty string without reaching Base64 or the cipher.
        if(TextUtils.isEmpty(encryptedText)){
            return "";
        }
        String res = "";
        // Any Base64 or decryption failure is swallowed, so the method returns an empty string
        // instead of throwing.
        try {
            byte[] bytes = Base64.decode(encryptedText.getBytes(), Base64.NO_WRAP);
            if(bytes != null){
                bytes = decryptBytes(bytes,password);
                if(bytes != null){
                    res = new String(bytes);
                }
            }
        } catch (Exception e) {
        }
        return res;
    }


    // 截取或补'0'到16字节
    public static byte[] padKey(String key) {
        // Keys shorter than 16 bytes are filled with byte 48 (ASCII '0'), and longer keys are
        // truncated. For example, "abc" becomes a, b, c followed by thirteen '0' bytes. A null key
        // throws NullPointerException here.
        byte[] bytes = key.getBytes(charset);
        byte[] newKey = new byte[16];
        for (int i = 0; i < 16; i++) {
            if(bytes.length > i){
                newKey[i] = bytes[i];
            }else {
                newKey[i] = 48;
            }
        }
        return newKey;
    }


    /**
     * 加密
     *
     * @param content 内容
     * @return 加密字节
     */
    public static byte[] encryptBytes(String content, String key) {
        try {
            // A null key or content throws inside this try, so the caller gets null rather than an
            // exception.
            byte[] keyBytes = padKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, StringCodec.decode(new byte[]{}, 73));
            // "算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 102));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(content.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 解密
     *
     * @param content 需要解密的字节内容
     * @return 解密后字节
     */
    public static byte[] decryptBytes(byte[] content, String key) {
        try {
            byte[] keyBytes = padKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 60));
            Cipher cipher = Cipher.getInstance(StringCodec.decode(new byte[]{}, 75));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(content);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String encryptBase64(String content,String key){
        byte[] bytes = encryptBytes(content, key);
        // A null result from encryptBytes becomes an empty string, so this method never returns
        // null.
        return bytes!=null ? new String(Base64.encode(bytes, Base64.NO_WRAP)) : "";
    }


}
