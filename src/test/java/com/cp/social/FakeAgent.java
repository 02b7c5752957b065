/*
 * A SocialAgent of type 1 that appends the name of each call to the static calls list and answers
 * synchronously. init runs onReady at once, and login and askPeopleForSomething call their
 * listener before returning. Because calls is static, tests clear it before each use.
 */
package com.cp.social;

import android.app.Activity;
import android.content.Context;

import com.social.agent.SocialAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.listener.ResultInfo;
import sdk.core.listener.ResultListener;

/** A social plug-in of type 1 that answers at once and notes what it was asked. */
public class FakeAgent extends SocialAgent {
    /**
     * Static, so a test can read what an instance built by the manager through reflection
     * recorded.
     */
    public static final List<String> calls = new ArrayList<>();

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void init(Context context, Runnable onReady) {
        calls.add("init");
        onReady.run();
    }

    @Override
    public void onCreate(Activity activity) {
        calls.add("create");
    }

    @Override
    public void onResume(Activity activity) {
        calls.add("resume");
    }

    @Override
    public void onStop(Activity activity) {
        calls.add("stop");
    }

    @Override
    public ResultInfo getLoginResult() {
        // Result code 0 with extras openid=u1; the manager turns this into a map that also carries
        // the code as "0".
        ResultInfo info = new ResultInfo(0, "ok");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("openid", "u1");
        info.setExtras(extras);
        return info;
    }

    @Override
    public void login(ResultListener listener) {
        calls.add("login");
        listener.onResult(getLoginResult());
    }

    @Override
    public void askPeopleForSomething(int agentType, String[] resource, String seed, String type,
                                      ResultListener listener) {
        calls.add("ask " + seed);
        listener.onResult(new ResultInfo(0, "sent"));
    }

    @Override
    public void launchMiniProgram(String id, String path) {
        // id and path are joined with no separator, so ("id", "/p") is recorded as "mini id/p".
        calls.add("mini " + id + path);
    }
}
