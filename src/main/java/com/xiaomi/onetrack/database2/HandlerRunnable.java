/*
 * Removes only queued messages whose what is 1000; other messages and work already running are not
 * affected.
 */
package com.xiaomi.onetrack.database2;

/** Drops the pending back-off retry, so that the re-armed uploads are not held back by it. */
class HandlerRunnable implements Runnable {
    private final RetryHandler retryHandler;

    HandlerRunnable(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void run() {
        retryHandler.removeMessages(1000);
    }
}
