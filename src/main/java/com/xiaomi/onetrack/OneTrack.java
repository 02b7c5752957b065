/*
 * Groups the nested event-hook interface and the run-mode enum. Mode.getType returns the
 * constant's name in lowercase, so APP yields "app".
 */
package com.xiaomi.onetrack;

/** The analytics front end's types: the event hook and the run mode. */
public class OneTrack {
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase();
        }
    }
}
