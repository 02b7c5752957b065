/*
 * Calls RemoteConfigManager.refresh on whichever thread executes this task.
 */
package com.xiaomi.onetrack.storage;

/** Refreshes the common config in the background. */
class RemoteConfigTask implements Runnable {
    @Override
    public void run() {
        RemoteConfigManager.refresh();
    }
}
