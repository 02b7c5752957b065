/*
 * Checks the crypto helpers of the analytics layer under Robolectric. UploadKeyManager, given a
 * switch-off flag in the onetrack_prefs preferences, returns its EMPTY_CONFIG and a pair of empty
 * keys without contacting the MockWebServer that UrlProvider.SERVER_PROPERTY points to. The other
 * tests cover DigestUtils hex output and digest lookup by name, a repeatable local key from
 * Base64Codec, and the null or thrown results of AesCipherUtil, RsaUtils and KeyStoreRsaUtil on
 * input they can't use.
 */
package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.UrlProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    // with the key exchange switched off, no request goes out and no key is handed out
    @Test
    public void switchedOffKeyExchangeSendsNothing() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            // Pointing the server property at the mock server means any key request would be
            // counted; the finally block clears the property so later tests don't reach a closed
            // port.
            System.setProperty(UrlProvider.SERVER_PROPERTY, "http://" + server.getHostName() + ":" + server.getPort());
            // commit writes synchronously, so the flag is stored before fetchConfig reads it.
            AppContext.getContext().getSharedPreferences("onetrack_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("off_" + u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 42), true).commit();
            assertSame(UploadKeyManager.EMPTY_CONFIG, UploadKeyManager.getInstance().fetchConfig());
            assertArrayEquals(new String[]{"", ""}, UploadKeyManager.getInstance().getUploadKeys());
            // A request count of zero shows the flag stopped the exchange before any network call.
            assertEquals(0, server.getRequestCount());
        } finally {
            System.clearProperty(UrlProvider.SERVER_PROPERTY);
        }
    }

    // the local AES key is stable and its hex form is a 128-bit key
    @Test
    public void localAesKeyIsStable() {
        String key = DigestUtils.toHex(Base64Codec.getKey(), true);
        assertEquals(16, key.getBytes().length);
        assertEquals(key, DigestUtils.toHex(Base64Codec.getKey(), true));
    }

    // text that no key of that length can decrypt fails cleanly with null
    @Test
    public void decryptWithWrongKeyGivesNull() {
        assertNull(AesCipherUtil.decryptBase64("AAAA", "k"));
        assertNull(AesCipherUtil.decryptHex("0fa0", "k"));
    }

    // hex encoding in both cases, digests by name, and the empty text hashes to nothing
    @Test
    public void digestsAndHex() {
        byte[] bytes = {0x0f, (byte) 0xa0};
        // 0x0f and 0xa0 become two digits each with the leading zero kept: lower-case "0fa0" when
        // the flag is true, "0FA0" when it is false.
        assertEquals("0fa0", DigestUtils.toHex(bytes, true));
        assertEquals("0FA0", DigestUtils.toHex(bytes, false));
        assertEquals(32, DigestUtils.getDigestInstance("SHA-256").digest(bytes).length);
        // An unknown algorithm name surfaces as an unchecked RuntimeException rather than a
        // checked exception.
        assertThrows(RuntimeException.class, () -> DigestUtils.getDigestInstance("NO-SUCH-DIGEST"));
        assertEquals("", DigestUtils.hashString(""));
    }

    // a key that is no X.509 public key gives no cipher text
    @Test
    public void rsaWithMalformedKeyGivesNull() {
        assertNull(RsaUtils.encryptWithKey(new byte[]{1, 2, 3}, new byte[]{4}));
    }

    // without a usable keystore, keystore encryption fails loudly; its default value is empty
    @Test
    public void keystoreRsaThrowsWithoutKeystore() {
        // The call is expected to throw, so its exception type is left open.
        assertThrows(Exception.class, () -> KeyStoreRsaUtil.encryptRsa(AppContext.getContext(), "text"));
        assertEquals("", KeyStoreRsaUtil.defaultValue);
    }
}
