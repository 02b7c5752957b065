/*
 * Implements LifecycleService by handing each call one to one to the LifecycleForwarder singleton,
 * with its arguments unchanged. Any change in lifecycle behaviour therefore belongs in the
 * forwarder, not here.
 */
package app.device.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.device.http.client.api.services.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {
    @Override
    public void onInit() {
        // Only touches the singleton, so the forwarder is built at this point; no setup happens
        // here. Setup runs through attach.
        LifecycleForwarder.getInstance();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LifecycleForwarder.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResume(Activity activity) {
        LifecycleForwarder.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        LifecycleForwarder.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleForwarder.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void attach(Context context) {
        // attach reaches LifecycleForwarder.init, which is where TrackerManager.init gets called.
        LifecycleForwarder.getInstance().init(context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LifecycleForwarder.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        // Forwarded to an empty method in the forwarder, as are application create, new intent and
        // activity result, so these calls currently have no effect.
        LifecycleForwarder.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LifecycleForwarder.getInstance().activityOnPause(activity);
    }
}
