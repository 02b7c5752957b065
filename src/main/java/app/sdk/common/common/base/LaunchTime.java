/*
 * Reads the lastTime field of the shared Session, so the result follows whatever Session holds at
 * call time.
 */
package app.sdk.common.common.base;

import app.cache.store.impl.session.Session;

/** The launch time of this run of the app: when the session timer started. */
public class LaunchTime {
    public static long getLaunchTime() {
        return Session.instance().lastTime;
    }
}
