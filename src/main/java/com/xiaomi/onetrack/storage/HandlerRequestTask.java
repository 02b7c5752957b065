/*
 * Wraps the id in a one-element list because requestControl takes a list; the handler argument is
 * not stored.
 */
package com.xiaomi.onetrack.storage;

import java.util.ArrayList;

/** Requests a cloud-control entry whose newer version the server announced, then clears its mark. */
class HandlerRequestTask implements Runnable {
    private final String cloudId;

    HandlerRequestTask(CloudControlManager.ControlHandler handler, String cloudId) {
        this.cloudId = cloudId;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(cloudId);
        CloudControlManager.requestControl(ids);
        // The mark is removed only after the request, which lets ConfigUpdateTask schedule this id
        // again.
        CloudControlManager.getSwitchMap().remove(cloudId);
    }
}
