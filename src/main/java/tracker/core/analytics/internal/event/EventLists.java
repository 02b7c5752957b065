/*
 * Keeps the id sets that EventTracker consults. Tertiary ids are sent straight to EventReporter,
 * pendingItems ids still pass while events are blocked, and an id in one of the watched lists is
 * stored in records at that list's index. Nothing in this class adds ids to the public sets. The
 * query and record methods synchronize on the single instance.
 */
package tracker.core.analytics.internal.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tracker's event lists: the ids sent at once, the ids still taken while events are blocked,
 * and the watched lists whose events are kept here instead of being sent.
 */
public class EventLists {
    private static final EventLists INSTANCE = new EventLists();
    public final Set<String> tertiary = new HashSet<>();
    public final Set<String> pendingItems = new HashSet<>();
    public final List<Set<String>> lists = new ArrayList<>();
    public final List<List<Map<String, Object>>> records = new ArrayList<>();

    public static EventLists getInstance() {
        return INSTANCE;
    }

    /** Empties the kept records, one per watched list. */
    public synchronized void initialize() {
        records.clear();
        for (int i = 0; i < lists.size(); i++) {
            records.add(new ArrayList<Map<String, Object>>());
        }
    }

    public synchronized boolean containsTertiary(String eventId) {
        return tertiary.contains(eventId);
    }

    public synchronized boolean isPendingItem(String eventId) {
        return pendingItems.contains(eventId);
    }

    /** The watched list that holds the id, or -1. */
    public synchronized int findListIndex(String eventId) {
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).contains(eventId)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void recordEvent(int index, String eventId, Map<String, Object> data) {
        // Pads records with empty lists so that an index past the current size still works; for
        // example, index 2 with one list present adds two lists.
        while (records.size() <= index) {
            records.add(new ArrayList<Map<String, Object>>());
        }
        // The caller's map is copied before the event key is added, so it is never changed; each
        // call adds a new record, even for a repeated id.
        Map<String, Object> record = data == null ? new HashMap<String, Object>() : new HashMap<>(data);
        record.put("event", eventId);
        records.get(index).add(record);
    }
}
