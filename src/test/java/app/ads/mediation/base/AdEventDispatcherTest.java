/*
 * Checks AdEventDispatcher, a singleton that routes ad events to the listeners and managers kept
 * in its maps. An event looks for a listener under the request's id first and falls back to the
 * one under its name. Manager calls go by name only, and views are taken from AdViewRegistry by
 * name. The singleton outlives each test, so each test empties the maps it filled. A last test
 * covers AdSource.parse and JsonMap.parseMap.
 */
package app.ads.mediation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.mediation.view.AdView;

@RunWith(RobolectricTestRunner.class)
public class AdEventDispatcherTest {
    /**
     * Implements both the listener and the manager interface and writes name:event into a shared
     * list, so one list shows which object was reached and in what order.
     */
    static class Recorder implements AdEventDispatcher.AdListener, AdEventDispatcher.AdManager {
        final String name;
        final List<String> calls;

        Recorder(String name, List<String> calls) {
            this.name = name;
            this.calls = calls;
        }

        public void onLoaded(AdRequest r, AdHandle h) { calls.add(name + ":loaded"); }
        public void onError(AdRequest r) { calls.add(name + ":error"); }
        public void onImpression(AdRequest r) { calls.add(name + ":impression"); }
        public void onClicked(AdRequest r) { calls.add(name + ":clicked"); }
        public void onShown(AdRequest r) { calls.add(name + ":shown"); }
        public void bind(AdRequest r, AdHandle h) { calls.add(name + ":bind"); }
        public void remove(AdRequest r) { calls.add(name + ":remove"); }
        public void clear() { calls.add(name + ":clear"); }
    }

    @Test
    public void eventsReachTheListenerByIdThenByName() {
        AdEventDispatcher events = AdEventDispatcher.instance();
        assertSame(events, AdEventDispatcher.instance());
        List<String> calls = new ArrayList<>();
        events.listenersById.put(1, new Recorder("byId", calls));
        events.listenersByName.put("feed", new Recorder("byName", calls));
        // first has id 1, which has a listener by id. other has id 2, which has none, so its
        // events fall back to the feed listener by name.
        AdRequest first = new AdRequest(1, "feed");
        AdRequest other = new AdRequest(2, "feed");
        events.notifyLoaded(first, null);
        events.notifyClicked(other);
        events.notifyShown(first);
        events.notifyError(other);
        // After the impression the id 1 listener is expected to be gone from listenersById, so the
        // next click on first falls through to the name listener.
        events.notifyImpression(first);
        assertFalse(events.listenersById.containsKey(1));
        events.notifyClicked(first);
        assertEquals(List.of("byId:loaded", "byName:clicked", "byId:shown", "byName:error",
                "byId:impression", "byName:clicked"), calls);
        // An unknown id with an empty name finds no listener, and neither does a null request.
        assertNull(events.findListener(new AdRequest(9, "")));
        assertNull(events.findListener(null));
        // The singleton keeps its maps between tests, so the name listener is removed here.
        // listenersById is already empty after the impression.
        events.listenersByName.clear();
    }

    @Test
    public void managerCallsGoByRequestName() {
        AdEventDispatcher events = AdEventDispatcher.instance();
        List<String> calls = new ArrayList<>();
        events.managers.put("banner", new Recorder("banner", calls));
        // bindContext, removeFromManager and clearManager each reach the manager registered under
        // the request's name.
        events.bindContext(new AdRequest(4, "banner"), null);
        events.removeFromManager(new AdRequest(4, "banner"));
        events.clearManager("banner");
        // splash has no manager, so both splash calls are expected to do nothing without throwing.
        // calls then holds only the three banner entries.
        events.clearManager("splash");
        events.bindContext(new AdRequest(4, "splash"), null);
        assertEquals(List.of("banner:bind", "banner:remove", "banner:clear"), calls);
        events.managers.clear();
    }

    @Test
    public void viewsAreFoundByName() {
        AdView view = new AdView() { };
        AdViewRegistry.getInstance().views.put("reward", view);
        assertSame(view, AdEventDispatcher.instance().getView("reward"));
        assertNull(AdEventDispatcher.instance().getView("none"));
    }

    @Test
    public void sourceKeepsOnlyParameterSetsWithTheRequiredKey() {
        AdSource source = new AdSource();
        // parse returns false both for JSON that lacks the key it needs and for text that is not
        // JSON at all. Afterwards the getters give empty strings.
        assertFalse(source.parse("{\"slot\":\"x\"}"));
        assertFalse(source.parse("not json"));
        assertEquals("", source.getValueA());
        assertEquals("", source.getOrEmpty("slot"));
        // A numeric value comes back as a string: the 1 under a is read as "1".
        assertTrue(app.config.remote2.JsonMap.parseMap("{\"a\":1,\"b\":\"c\"}").get("a").equals("1"));
    }
}
