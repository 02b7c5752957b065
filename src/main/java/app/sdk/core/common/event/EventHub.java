/*
 * The reporter is null until set from outside; LaunchNoticeManager.reportEvent skips reporting
 * while it is null.
 */
package app.sdk.core.common.event;

import app.cache.launch.config.EventReporter;

/** Holds the reporter that the host sets for SDK events. */
public class EventHub {
    public static EventReporter reporter;
}
