/*
 * Before each test, clears the SocialAgentManager singleton through reflection, inits a fresh one
 * and loads FakeAgent through its private loadAgent. The tests then check lookup by type and the
 * default agent. They check that GameActivity's lifecycle reaches the agent through the
 * SocialAgentService registered with App. They check login results returned as maps or passed to
 * listeners, and asking and mini-program calls passed to the agent. A final test checks that each
 * wx appid callback is called once.
 */
package com.cp.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.core.manager.base.callback.cache.SocialAgentService;
import app.sdk.core.App;
import host.game.GameActivity;
import sdk.core.listener.SocialAgentServiceImpl;
import sdk.core.listener.ResultInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerTest {
    private SocialAgentManager manager;

    @Before
    public void loadFakeAgent() throws Exception {
        Field instance = SocialAgentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static instance field makes getInstance build a new manager, so agents
        // loaded in an earlier test are gone.
        instance.set(null, null);
        // calls is static too; clearing it makes index 0 below this test's own init.
        FakeAgent.calls.clear();
        manager = SocialAgentManager.getInstance();
        manager.init();
        // the agent list names its classes in hidden config: load one the way the list would
        Method loadAgent = SocialAgentManager.class.getDeclaredMethod("loadAgent", String.class);
        loadAgent.setAccessible(true);
        loadAgent.invoke(manager, FakeAgent.class.getName());
    }

    @Test
    public void agentIsLoadedInitialisedAndDefault() {
        assertEquals("init", FakeAgent.calls.get(0));
        assertTrue(manager.getAgent(1) instanceof FakeAgent);
        assertSame(manager.getAgent(1), manager.getDefaultAgent());
        // No agent of type 2 was loaded, so the lookup gives null rather than the default agent.
        assertNull(manager.getAgent(2));
    }

    @Test
    public void gameActivityLifecycleReachesTheAgentThroughTheRegistryService() {
        assertTrue(App.service(SocialAgentService.class) instanceof SocialAgentServiceImpl);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause().stop();
        // Only that each step reached the agent is checked, not their order.
        assertTrue(FakeAgent.calls.containsAll(java.util.Arrays.asList("create", "resume", "stop")));
    }

    @Test
    public void loginResultsReachTheCallerAsMaps() {
        HashMap<String, String> result = manager.getLoginResult(1);
        assertEquals("u1", result.get("openid"));
        // The result code is added to the map as the string "0".
        assertEquals("0", result.get("code"));
        // An unknown type gives null rather than an empty map.
        assertNull(manager.getLoginResult(3));

        List<ResultInfo> got = new ArrayList<>();
        manager.login(1, got::add);
        manager.login(1);
        manager.login(4, got::add);
        // The looper is idled before checking, so results the manager posts to the main thread
        // have arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", got.get(0).getMessage());
        // The unknown type 4 still answers its listener, with null.
        assertNull(got.get(1));
        // Only the two type-1 logins reach the agent: the one with a listener and the one without.
        assertEquals(2, FakeAgent.calls.stream().filter("login"::equals).count());
    }

    @Test
    public void askFriendsAndMiniProgramGoToTheAgent() {
        manager.askPeopleForSomething(1, new String[]{"gift"}, "s1", "t", 1);
        manager.launchMiniProgram(1, "id", "/p");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FakeAgent.calls.contains("ask s1"));
        // id and path reach the agent unchanged, recorded as joined by FakeAgent.
        assertTrue(FakeAgent.calls.contains("mini id/p"));
    }

    @Test
    public void wxAppidReachesEachCallbackOnce() {
        List<String> early = new ArrayList<>();
        List<String> late = new ArrayList<>();
        manager.registerWxConfigCallback(early::add);
        manager.setWxAppid("wx1");
        manager.setWxAppid("wx2");
        manager.registerWxConfigCallback(late::add);
        // A callback registered before any appid gets only the first value; the second setWxAppid
        // does not reach it again.
        assertEquals(java.util.Collections.singletonList("wx1"), early);
        // A callback registered after the appid is set gets the current value once, right away.
        assertEquals(java.util.Collections.singletonList("wx2"), late);
    }
}
