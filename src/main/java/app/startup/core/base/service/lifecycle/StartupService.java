/*
 * Start-up contract in three calls: an Application hook, module set-up with a Context, and module
 * loading that reports completion through a StartupCallback.
 */
package app.startup.core.base.service.lifecycle;

import android.app.Application;
import android.content.Context;

import app.startup.core.base.service.callback.StartupCallback;

/** Start-up service: loads the modules, then reports the end through the callback. */
public interface StartupService {
    void onApplicationCreate(Application application);

    void initModules(Context context);

    void loadModules(StartupCallback callback);
}
