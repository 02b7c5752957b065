/*
 * Contract for receiving lifecycle calls: init and attach, the application's attach and create,
 * and an Activity's create, resume, pause, new intent and result.
 */
package app.device.http.client.api.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** Service that is told of the application's and activities' lifecycle. */
public interface LifecycleService {
    void onInit();

    void attach(Context context);

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onNewIntent(Intent intent);

    /**
     * Takes the same arguments as Activity.onActivityResult, plus the Activity that received them.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
