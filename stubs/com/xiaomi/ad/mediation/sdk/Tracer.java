package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's embedded animation library: section tracing, off. */
public class Tracer {
    public static void beginSection(String section) {
    }

    public static void endSection(String section) {
    }
}
