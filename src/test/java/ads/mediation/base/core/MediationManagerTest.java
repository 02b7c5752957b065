/*
 * Robolectric tests of the MediationManager singleton with one plugin, RecordingAdapter, which
 * logs every call it receives. Plugins are created from class names, follow the application and
 * activity lifecycle, and carry a request parsed from JSON through load, show and close. Requests
 * naming no known adapter are discarded, and finished ones are freed by releaseAll.
 */
package ads.mediation.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class MediationManagerTest {
    /** A network adapter plugin as the config names it; it records what the core asks of it. */
    public static class RecordingAdapter extends BaseAdAdapter {
        public final List<String> calls = new ArrayList<>();
        /**
         * The listener most recently passed to openAD, kept so the test can check it is the one
         * the manager created.
         */
        public AdViewListener host;

        @Override
        public String getName() {
            return "recording";
        }

        @Override
        public void checkAD(AdRequest request) {
            calls.add("check");
        }

        @Override
        public void applicationOnCreate(android.app.Application application) {
            calls.add("appCreate");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }

        @Override
        public void loadAD(AdRequest request) {
            calls.add("load:" + request.getId());
        }

        @Override
        public void openAD(AdRequest request, AdViewListener holder) {
            calls.add("open:" + request.getId());
            host = holder;
        }

        @Override
        public void closeAD(AdRequest request) {
            calls.add("close:" + request.getId());
        }
    }

    private MediationManager core;

    @Before
    public void setUp() {
        core = MediationManager.getInstance();
        // The manager is shared by all tests, so its plugins and requests are cleared before each
        // one.
        core.plugins.clear();
        core.requests.clear();
    }

    @Test
    public void pluginsAreLoadedByClassNameAndFollowTheLifecycle() {
        core.loadPlugin(RecordingAdapter.class.getName());
        // String is not a BaseAdAdapter, so it is not added and only one plugin remains.
        core.loadPlugin(String.class.getName());
        assertEquals(1, core.plugins.size());
        RecordingAdapter adapter = (RecordingAdapter) core.plugins.get(0);
        // Adapter lookup by name ignores case: RECORDING finds the plugin whose name is recording.
        assertSame(adapter, core.findAdapter("RECORDING"));

        core.applicationOnCreate(RuntimeEnvironment.getApplication());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Building the activity produces resume, and pause and destroy are forwarded; stop leaves
        // no entry because RecordingAdapter has no onStop override.
        controller.pause().stop().destroy();
        assertEquals(List.of("appCreate", "resume", "pause", "destroy"), adapter.calls);
    }

    @Test
    public void aRequestIsLoadedShownAndClosedThroughItsAdapter() {
        core.loadPlugin(RecordingAdapter.class.getName());
        RecordingAdapter adapter = (RecordingAdapter) core.plugins.get(0);
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        // The name field selects the adapter, and source is the key under which AdStats counts
        // loads; id 21 is then used to find the request.
        core.loadAd("{\"id\":\"21\",\"name\":\"recording\",\"source\":\"video\",\"adType\":\"reward\",\"placement\":\"main\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdRequest request = core.findRequestBySlot(21);
        assertEquals(AdRequest.STATUS_LOADING, request.getStatus());
        assertEquals(Integer.valueOf(1), AdStats.getInstance().loads.get("video"));

        AdViewListener host = core.createAdListener(request);
        assertSame(activity, host.getActivity());
        // showRequest returns true, and after the looper runs, the adapter's openAD has received
        // exactly the listener passed in.
        assertTrue(core.showRequest(request, host));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(host, adapter.host);

        core.notifyAdClosed(request);
        // The leading resume comes from the activity built above; checkAD is not called anywhere
        // on this path.
        assertEquals(List.of("resume", "load:21", "open:21", "close:21"), adapter.calls);
    }

    @Test
    public void requestsWithoutAdapterFailAndFinishedOnesAreReleased() {
        // No plugin is named missing, so the request is discarded and showRequest refuses it.
        core.loadAd("{\"id\":\"30\",\"name\":\"missing\",\"source\":\"video\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdRequest request = core.findRequestBySlot(30);
        assertEquals(AdRequest.STATUS_DISCARDED, request.getStatus());
        assertFalse(core.showRequest(request, null));

        // Text that is not JSON adds no request, so the discarded request above is still the only
        // one.
        core.loadAd("not a request");
        assertEquals(1, core.requests.size());
        // releaseAll frees only finished requests, so the request is marked finished first;
        // afterwards the slot lookup returns null.
        request.markFinished();
        core.releaseAll();
        assertNull(core.findRequestBySlot(30));
    }
}
