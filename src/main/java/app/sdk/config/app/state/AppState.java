/*
 * A process-wide singleton that holds one public timestamp field, which callers read and write
 * directly; nothing in this class sets it.
 */
package app.sdk.config.app.state;

/** State of the analytics settings: when they were marked initialized (ms, 0 = not yet). */
public class AppState {
    private static final AppState INSTANCE = new AppState();
    public long initialized;

    public static AppState getInstance() {
        return INSTANCE;
    }
}
