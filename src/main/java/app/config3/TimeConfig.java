/*
 * A single shared, mutable string map; anything one caller puts in it is seen by every other
 * holder of getInstance.
 */
package app.config3;

import java.util.HashMap;

/** Extra parameters added to each stats upload. */
public class TimeConfig {
    private static final TimeConfig INSTANCE = new TimeConfig();
    public final HashMap<String, String> params = new HashMap<>();

    public static TimeConfig getInstance() {
        return INSTANCE;
    }
}
