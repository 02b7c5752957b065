/*
 * Calls ReportData.initHeader every time it runs and keeps no state of its own.
 */
package com.xiaomi.gamecenter.sdk.utils;

/** Lets the data SDK refresh the event header before it sends an event. */
public class HeaderInitCallback implements Runnable {
    @Override
    public void run() {
        ReportData.initHeader();
    }
}
