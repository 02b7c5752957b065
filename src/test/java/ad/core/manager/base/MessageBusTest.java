/*
 * Robolectric tests of the MessageBus singleton, which is used as a Handler. A message sent to it
 * reaches every registered EventSink once the main looper runs, with the most recently added
 * listener first. With no listeners the message is handled without adding any.
 */
package ad.core.manager.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {
    @Test
    public void messageReachesEveryListenerLastAddedFirst() {
        MessageBus bus = MessageBus.getInstance();
        List<String> seen = new ArrayList<>();
        MessageBus.EventSink first = msg -> seen.add("first:" + msg.what);
        MessageBus.EventSink second = msg -> seen.add("second:" + msg.what);
        bus.listeners.add(first);
        bus.listeners.add(second);
        try {
            bus.sendMessage(Message.obtain(bus, 7));
            // Delivery happens only when the paused main looper processes its queue, so the
            // assertion must follow idle().
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("second:7", "first:7"), seen);
        } finally {
            // The bus is a shared singleton, so the listeners are removed even if the assertion
            // fails; otherwise they would stay registered for the other tests.
            bus.listeners.clear();
        }
    }

    @Test
    public void messageWithoutListenersIsOnlyLogged() {
        MessageBus bus = MessageBus.getInstance();
        bus.sendMessage(Message.obtain(bus, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bus.listenerCount());
    }
}
