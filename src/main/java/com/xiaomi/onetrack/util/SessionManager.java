/*
 * One UUID is made at random when the class loads, and every caller gets that same id until the
 * process ends.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/** Gives the id of the current session, one per process run. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
