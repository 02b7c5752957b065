/*
 * One shared instance is created when the class loads; closeStyle is a public field, so it reads 0
 * until written.
 */
package sdk.core.util.app.config;

/** Ad display settings: the close style of a card ad (0 = the badge closes it, else a close button). */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public int closeStyle;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public int getCloseStyle() {
        return closeStyle;
    }
}
