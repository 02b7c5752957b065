/*
 * Wraps an asymmetric key pair held in a KeyStore. encryptRsa and decryptRsa each load the store
 * and call ensureKeyPair to create the pair on first use. They then encrypt with the certificate's
 * public key or decrypt with the private key, exchanging text as Base64. Key creation takes one of
 * two paths by API level: KeyPairGeneratorSpec or a reflectively built spec. Store type, aliases,
 * transformations and charsets all come from decode calls.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.guard.strings.codec.runtime.StringDecoder;
import app.guard.strings.codec.runtime.AdManager2;

public class KeyStoreRsaUtil {
    /**
     * Static fields initialize in textual order, so defaultValue, which AesCipherUtil.sortAndHash
     * appends, is computed before the stored strings.
     */
    public static final String defaultValue = createDefaultValue();
    private static final String STORED_TEXT = AdManager2.decode(new byte[]{}, 194);
    private static final String STORED_LABEL = StringDecoder.downloader(new byte[]{}, 105);
    private static final String STORED_VALUE = AdManager2.decode(new byte[]{}, 74);
    private static final String STORED_NAME = StringDecoder.downloader(new byte[]{}, 149);

    /**
     * Both public methods are static synchronized and share the class lock, so the
     * check-then-create in ensureKeyPair never runs in two threads at once within one process.
     */
    public static synchronized String encryptRsa(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.downloader(new byte[]{}, 55));
        KeyStore keyStore = KeyStore.getInstance(AdManager2.decode(new byte[]{}, 146));
        // A KeyStore must be loaded before it can be queried, and loading with null uses no stream
        // or password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.downloader(new byte[]{}, 159));
        // The certificate is null when the alias has no entry, for example below API 18 where
        // nothing is generated, and then null is returned.
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT inserts line breaks in long output, and decryptRsa decodes with the
            // same flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StringDecoder.downloader(new byte[]{}, 125))), Base64.DEFAULT);
        }
        return null;
    }

    public static synchronized String decryptRsa(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(AdManager2.decode(new byte[]{}, 248));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.downloader(new byte[]{}, 223));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // There is no null check here, so a missing key or any other failure propagates to the
        // caller.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(StringDecoder.downloader(new byte[]{}, 151), null));
        byte[] decrypted = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(decrypted, StringDecoder.downloader(new byte[]{}, 21));
    }

    private static String createDefaultValue() {
        byte[] bytes = {};
        try {
            // If the decoded charset name is rejected, the message is logged and the empty string
            // is returned, so the static initializer does not fail here.
            return new String(bytes, AdManager2.decode(new byte[]{}, 34));
        } catch (Exception e) {
            Logger2.error(StringDecoder.downloader(new byte[]{}, 236), e.getMessage());
            return "";
        }
    }

    // Creates the key pair when its alias is missing; nothing happens below API 18.
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        // Every Throwable, including reflection and linkage errors, is logged and swallowed, so
        // callers go on and may find no key.
        try {
            if (!keyStore.containsAlias(AdManager2.decode(new byte[]{}, 178))) {
                int i = Build.VERSION.SDK_INT;
                if (i < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                // API 18 through 22 use KeyPairGeneratorSpec, while API 23 and later take the
                // reflective path.
                if (i < Build.VERSION_CODES.M) {
                    generateLegacyKeyPair(context);
                } else {
                    generateKeyPairViaReflection();
                }
            }
        } catch (Throwable th) {
            Logger2.errorWithThrowable(AdManager2.decode(new byte[]{}, 231), AdManager2.decode(new byte[]{}, 154), th);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void generateLegacyKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar startCalendar = new GregorianCalendar();
        Calendar endCalendar = new GregorianCalendar();
        // The certificate is valid from now until one year later, with the fixed serial number
        // 1337.
        endCalendar.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder.downloader(new byte[]{}, 157)).setSubject(new X500Principal(StringDecoder.downloader(new byte[]{}, 17))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(startCalendar.getTime()).setEndDate(endCalendar.getTime()).build();
        KeyPairGenerator instance = KeyPairGenerator.getInstance(StringDecoder.downloader(new byte[]{}, 72), StringDecoder.downloader(new byte[]{}, 40));
        instance.initialize(spec);
        // The returned pair is discarded, and callers read the keys back from the KeyStore by
        // alias.
        instance.generateKeyPair();
    }

    // Builds the generation spec and the key pair generator through reflection.
    private static void generateKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> builderClass = Class.forName(StringDecoder.downloader(new byte[]{}, 226));
        if (builderClass != null) {
            Constructor<?> constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(StringDecoder.downloader(new byte[]{}, 0));
            // The builder's int argument is the bitwise OR of two static int constants, so values
            // 1 and 2 would combine to 3.
            int i = constantsClass.getDeclaredField(StringDecoder.downloader(new byte[]{}, 81)).getInt(null);
            int i2 = constantsClass.getDeclaredField(AdManager2.decode(new byte[]{}, 198)).getInt(null);
            Object builder = constructor.newInstance(StringDecoder.downloader(new byte[]{}, 102), Integer.valueOf(i | i2));
            // Both setters take String arrays filled from static String constants, two values for
            // the first setter and one for the second. A no-argument method then builds the spec.
            builderClass.getMethod(StringDecoder.downloader(new byte[]{}, 169), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(AdManager2.decode(new byte[]{}, 25)).get(null), (String) constantsClass.getDeclaredField(AdManager2.decode(new byte[]{}, 224)).get(null)}});
            builderClass.getMethod(AdManager2.decode(new byte[]{}, 161), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(AdManager2.decode(new byte[]{}, 0)).get(null)}});
            Object spec = builderClass.getMethod(AdManager2.decode(new byte[]{}, 147), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(AdManager2.decode(new byte[]{}, 126));
            if (generatorClass != null) {
                // A static two-string factory yields the generator, which is initialized with the
                // spec through a method that takes AlgorithmParameterSpec; the generated pair is
                // not kept.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(AdManager2.decode(new byte[]{}, 132), String.class, String.class).invoke(null, AdManager2.decode(new byte[]{}, 55), StringDecoder.downloader(new byte[]{}, 98));
                generatorClass.getMethod(StringDecoder.downloader(new byte[]{}, 42), AlgorithmParameterSpec.class).invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }
}
