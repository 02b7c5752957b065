/*
 * Delegates entirely to ConfigFileName.toPath, passing the source through and returning its result
 * unchanged.
 */
package app.asset.config.store.crypto;

import app.asset.crypto.ConfigFileName;

/** Makes the 32-character key that the config package's name is cut from. */
public class ConfigKey {
    public static String toKey(String source) {
        return ConfigFileName.toPath(source);
    }
}
