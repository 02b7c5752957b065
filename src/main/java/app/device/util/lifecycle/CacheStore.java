package app.device.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.device.http.client.api.services.AdManager3;

@ServiceImpl
public class CacheStore implements AdManager3 {
    @Override
    public void onInit() {
        AppLoader.getInstance();
    }

    @Override
    public void onNewIntent(Intent intent) {
        AppLoader.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AppLoader.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AppLoader.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppLoader.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void attach(Context context) {
        AppLoader.getInstance().init(context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AppLoader.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        AppLoader.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AppLoader.getInstance().activityOnPause(activity);
    }
}
