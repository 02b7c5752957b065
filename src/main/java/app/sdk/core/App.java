package app.sdk.core;

import android.app.Application;

/** The application that the manifest names: it hands itself to the holders and starts the parts. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
    }
}
