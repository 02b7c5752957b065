/*
 * Estimates the current server time from one HTTP request. The response's Date header is shifted
 * by half the measured round trip. The result is stored together with the boot-clock reading taken
 * at the response and its difference from the wall clock. The getters return zero until a probe
 * succeeds, and they keep the last successful values after a later failure.
 */
package app.asset.crypto;

import android.os.SystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Time client of ServerClock: asks a time server (an HTTP server, by its Date header) for the time,
 * and keeps the server time, the boot clock at that moment and the offset to the local clock.
 */
public class TimeClient {
    private long serverTime;
    private long bootTime;
    private long offset;

    public boolean probeHost(String host, int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            String url = host.contains("://") ? host : "http://" + host + "/";
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            long requestBoot = SystemClock.elapsedRealtime();
            connection.connect();
            long date = connection.getDate();
            long responseBoot = SystemClock.elapsedRealtime();
            // getDate returns 0 when the response has no Date header. That counts as a failed
            // probe and leaves earlier values untouched.
            if (date == 0) {
                return false;
            }
            // Adds half the round trip to the header time. For example, a Date of T with 200 ms
            // between request and response gives T+100 ms.
            serverTime = date + (responseBoot - requestBoot) / 2;
            bootTime = responseBoot;
            // A positive offset means the server clock is ahead of the local wall clock.
            offset = serverTime - System.currentTimeMillis();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getBootTime() {
        return bootTime;
    }

    public long getOffset() {
        return offset;
    }
}
