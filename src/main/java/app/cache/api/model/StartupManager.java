/*
 * Gates event forwarding. Until startByState is called, forwardEvent drops every event; after
 * that, each event goes to the EventCounter singleton.
 */
package app.cache.api.model;

import java.util.HashMap;

import app.cache.api.EventCounter;

/** Starts event collection and hands each collected event to the event cache once started. */
public class StartupManager {
    /**
     * Built eagerly when the class loads, so every call to getInstance returns the same object.
     */
    private static final StartupManager INSTANCE = new StartupManager();
    public boolean started;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void startByState() {
        started = true;
    }

    public void forwardEvent(String name, HashMap<String, String> params) {
        if (started) {
            EventCounter.getInstance().onEvent(name, params);
        }
    }
}
