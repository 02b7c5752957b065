/*
 * Connects the startup service to the shared module loader. initModules starts loading, and
 * loadModules registers a wrapper that forwards completion to the given callback. With no module
 * names registered, completion happens inside init, so loadModules must come first or the callback
 * is missed.
 */
package app.startup.loader;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.startup.core.base.service.lifecycle.StartupService;
import app.startup.core.base.service.callback.StartupCallback;

@ServiceImpl
public class StartupInitializer implements StartupService {
    @Override
    public void onApplicationCreate(Application application) {}

    @Override
    public void initModules(Context context) {
        ModuleLoader.sharedInstance().init();
    }

    @Override
    public void loadModules(final StartupCallback callback) {
        ModuleLoader.sharedInstance().setFinishCallback(new ModuleLoader.FinishCallback() {
            @Override
            public void onFinish() {
                // A null callback still registers the wrapper; completion is then simply dropped.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
