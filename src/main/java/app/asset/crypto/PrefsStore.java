package app.asset.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.cache.store.impl.session.Session;

import app.manager.manager.base.base.StringDecoder;
import app.manager.manager.base.base.StringDecoder2;

/**
 * PrefsStore - Settings storage backed by MMKV.
 *
 * This class centralizes all reads/writes of application preferences.
 *
 * Lifecycle Contract:
 *   1. Call init(context) before any get/set.
 *   2. Reads/writes happen at any time after init().
 *
 * Thread Safety:
 *   MMKV is internally thread‑safe for writes/reads.
 */
public final class PrefsStore {

	// ---------- MMKV handles ----------
	private static boolean initialized = false;

	// MMKV unique instance ID
	private static final String mmkvId = new String(decodeBytes(new byte[]{}, 29));

	// Undoes the chained XOR: each byte is XORed with its predecessor, the first one with the key.
	private static byte[] decodeBytes(byte[] cipherText, Integer key) {
		if (cipherText.length == 0) {
			return cipherText;
		}
		for (int i = cipherText.length - 1; i > 0; i--) {
			cipherText[i] = (byte)(cipherText[i] ^ cipherText[i - 1]);
		}
		cipherText[0] = (byte)(cipherText[0] ^ (byte)(key & 0xFF));
		return cipherText;
	}

	private PrefsStore() {
	}

	/**
	 * Migrates legacy data into this MMKV instance once.
	 *
	 * Migration logic:
	 *   1. Skip if the stored int is non-zero or the migration flag is already set
	 *   2. If the default MMKV instance holds zero for its key, copy one int value
	 *      from the default instance; otherwise import the legacy SharedPreferences file
	 *   3. Set the migration flag
	 *
	 * @param context Application context (used only to read legacy SP when needed)
	 */
	private static void migrateLegacyPrefs(Context context) {
		// Already migrated? skip
		if (getInt(StringDecoder.decode(new byte[]{}, 13), 0) != 0 || getBoolean(StringDecoder.decode(new byte[]{}, 92), false)) {
			return;
		}

		int value101 = MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[]{}, 216), 0);
		if (value101 == 0) {
			int value = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 229), 0);
			putInt(StringDecoder2.decode(new byte[]{}, 180), value);
		} else {
			// Read config from legacy SharedPreferences file.
			SharedPreferences lastAccountPrefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 174), Context.MODE_PRIVATE);
			getMMKV().importFromSharedPreferences(lastAccountPrefs);
		}
		// Set migration flag so we skip this on future launches
		putBoolean(StringDecoder.decode(new byte[]{}, 108), true);
	}

	// ====================================================================
	// MMKV Dispatcher (Single engine entry point)
	// ====================================================================

	/**
	 * Returns the multi-process MMKV instance used by this class.
	 */
	public static MMKV getMMKV() {
		return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
	}

	// ====================================================================
	// Initializer
	// ====================================================================

	/**
	 * Initializes the PrefsStore and MMKV engine.
	 *
	 * MMKV setup and migration run only on the first call;
	 * the session is initialized on every call.
	 */
	public static void init(Context ctx) {
		if (!initialized) {
			if (TextUtils.isEmpty(MMKV.getRootDir())) {
				MMKV.initialize(ctx);
			}
			// Migrate once - no-op if already done
			migrateLegacyPrefs(ctx);
		}
		Session.instance().init();
		initialized = true;
	}

	// ====================================================================
	// Reset / Clear API
	// ====================================================================

	/**
	 * Clears all preference values.
	 */
	public static void clear() {
		getMMKV().clearAll();
	}

	// ====================================================================
	// Put (write)
	// ====================================================================

	/** Writes a string value. */
	public static void putString(String key, String value) {
		getMMKV().putString(key, value);
	}

	/** Writes an integer value. */
	public static void putInt(String key, int value) {
		getMMKV().putInt(key, value);
	}

	/** Writes a long value. */
	public static void putLong(String key, long value) {
		getMMKV().putLong(key, value);
	}

	/** Writes a boolean value. */
	public static void putBoolean(String key, boolean value) {
		getMMKV().putBoolean(key, value);
	}

	/** Writes a float value. */
	public static void putFloat(String key, float value) {
		getMMKV().putFloat(key, value);
	}

	// ====================================================================
	// Get (retrieve)
	// ====================================================================

	/** Reads a string value with optional default. */
	public static String getString(String key, String defaultValue) {
		return getMMKV().getString(key, defaultValue);
	}

	/** Reads an integer value with optional default. */
	public static int getInt(String key, int defaultValue) {
		return getMMKV().getInt(key, defaultValue);
	}

	/** Reads a long value with optional default. */
	public static long getLong(String key, long defaultValue) {
		return getMMKV().getLong(key, defaultValue);
	}

	/** Reads a boolean value with optional default. */
	public static boolean getBoolean(String key, boolean defaultValue) {
		return getMMKV().getBoolean(key, defaultValue);
	}

	/** Reads a float value with optional default. */
	public static float getFloat(String key, float defaultValue) {
		return getMMKV().getFloat(key, defaultValue);
	}

	// ====================================================================
	// Utility
	// ====================================================================

	/** Checks whether a key exists. */
	public static boolean contains(String key) {
		return getMMKV().contains(key);
	}

	/** Removes a single key if exists. */
	public static void remove(String key) {
		getMMKV().remove(key);
	}
}
