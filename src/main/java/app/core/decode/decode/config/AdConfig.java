/*
 * Singleton flag, true by default, that other code can change through the public field and reads
 * with isEnabled.
 */
package app.core.decode.decode.config;

/** Local switch of the minor spending limit. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    public boolean enabled = true;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
