/*
 * Reads the main_activity meta-data string through AppUtils, using the shared application context.
 * Each call reads it again; nothing is cached here.
 */
package app.core.util.context.launch;

import app.asset.crypto.AppUtils;
import app.sdk.core.AppContext;

/** The game's main Activity, which the manifest may name as the meta-data "main_activity". */
public class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public String getMainActivityName() {
        return AppUtils.getMetaDataString(AppContext.getInstance().getContext(), "main_activity");
    }
}
