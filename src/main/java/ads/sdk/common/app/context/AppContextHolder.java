package ads.sdk.common.app.context;

import android.app.Application;

import app.sdk.core.AppContext;

/** Gives the native-ad code the application that app.sdk.core.AppContext holds. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContext.getInstance().getApplication();
    }
}
