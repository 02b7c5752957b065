/*
 * Defers one CloudControlManager.requestCloudConfig call for the id given at construction to
 * whichever executor runs it.
 */
package com.xiaomi.onetrack.storage;

/** Fetches one cloud-control entry if it is missing or expired. */
class ConfigRequestTask implements Runnable {
    private final String cloudId;

    ConfigRequestTask(String cloudId) {
        this.cloudId = cloudId;
    }

    @Override
    public void run() {
        CloudControlManager.requestCloudConfig(cloudId);
    }
}
