/*
 * Declares the callbacks an implementation receives: setup through init and warmUp, plus create,
 * resume and pause for each Activity.
 */
package ad.core.manager.base.callback.cache;

import android.app.Activity;
import android.content.Context;

/**
 * Service type of the lifecycle service that SecondaryProviderRegistry files.
 */
public interface SocialAgentService {
    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void init(Context context);

    void warmUp();
}
