/*
 * Encrypts byte arrays with an RSA public key in a single Cipher call. The key is either embedded
 * as a Base64 string or passed in by the caller as encoded bytes. Both paths build an
 * X509EncodedKeySpec and turn it into an RSAPublicKey through a KeyFactory. If any step fails,
 * they log the error and return null.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class RsaUtils {

    private static final String KEY_ALGORITHM = null;

    private static final String KEY_FORMAT = null;

    private static final String CIPHER_TRANSFORM = null;

    private static final String PROVIDER = null;

    public static final String PUBLIC_KEY = null;

    /**
     * Although the method is declared to throw, every exception is caught and logged, so a failure
     * shows up only as a null return.
     */
    public static byte[] encryptWithEmbeddedKey(byte[] data) throws Exception {
        byte[] returnBytes = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 111));
            // This path names a provider for the cipher, while encryptWithKey uses the default
            // provider.
            Cipher cipher = Cipher.getInstance(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 1), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 244));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The whole input goes through one doFinal call, so data larger than the key allows
            // fails and yields null.
            returnBytes = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(Logger2.formatTag(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 138)), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 194), e);
        }
        return returnBytes;
    }

    private static RSAPublicKey parsePublicKey(byte[] key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 223));
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(key);
        // The cast fails if the factory produces a public key that is not an RSA key.
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        return publicKey;
    }

    /**
     * The key must be an X.509 SubjectPublicKeyInfo encoding. A malformed key, an unavailable
     * transform or oversized data all end in a logged error and a null result.
     */
    public static byte[] encryptWithKey(byte[] key, byte[] data) {
        byte[] returnBytes = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 179));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            returnBytes = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 16), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 78), e);
        }
        return returnBytes;
    }

    private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        KeyFactory keyFactory = null;
        // On API level 28 (P) and above, the factory is looked up without a provider. Older
        // releases name one explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 24));
        } else {
            keyFactory = KeyFactory.getInstance(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 145), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 47));
        }
        // The string is Base64-decoded before it is parsed as an X.509-encoded key.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64Codec.decode(publicKeyStr));
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        return publicKey;
    }
}
