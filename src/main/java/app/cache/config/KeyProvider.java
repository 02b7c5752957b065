package app.cache.config;

import android.app.Application;

/** Names the process this code runs in. */
public class KeyProvider {
    private static final KeyProvider INSTANCE = new KeyProvider();

    public static KeyProvider getInstance() {
        return INSTANCE;
    }

    public String getProcessName() {
        return Application.getProcessName();
    }
}
