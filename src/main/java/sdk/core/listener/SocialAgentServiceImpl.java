/*
 * Passes the lifecycle service's calls on to SocialAgentManager.getInstance(). Activity create,
 * resume and pause go to the matching manager methods. init calls the manager's init without the
 * Context it receives. warmUp only calls getInstance and drops the result.
 */
package sdk.core.listener;

import android.app.Activity;
import android.content.Context;

import com.cp.social.SocialAgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import sdk.core.module.base.listener.service.SocialAgentService;

@ServiceImpl
public class SocialAgentServiceImpl implements SocialAgentService {
    @Override
    public void onActivityCreate(Activity activity) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void init(Context context) {
        SocialAgentManager.getInstance().init();
    }

    @Override
    public void warmUp() {
        SocialAgentManager.getInstance();
    }
}
