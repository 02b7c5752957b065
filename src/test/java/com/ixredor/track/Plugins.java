/*
 * Replaces the contents of AnalyticsManager's private listeners list through reflection and reads
 * Robolectric's captured log for a tag back as one string.
 */
package com.ixredor.track;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

import app.sdk.stats.StatsListener;

/** Test helper: the plug-in list of AnalyticsManager is named in hidden config, so tests fill it. */
public final class Plugins {
    private Plugins() {
    }

    @SuppressWarnings("unchecked")
    public static void use(StatsListener... plugins) throws Exception {
        Field field = AnalyticsManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<StatsListener> listeners = (List<StatsListener>) field.get(AnalyticsManager.getInstance());
        // Clearing first leaves the list holding exactly the given plugins, in argument order;
        // with no arguments it is left empty.
        listeners.clear();
        for (StatsListener plugin : plugins) {
            listeners.add(plugin);
        }
    }

    /** The log lines written under the tag, in order. */
    public static String logged(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message ends with a newline, so a test can match a whole line: "pay 1.0 2.0
            // 25\n" does not match a line ending in 250.
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
