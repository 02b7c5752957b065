package com.xiaomi.ad.mediation.sdk;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the ad SDK's embedded animation library: a path of layer names. */
public class KeyPath {
    public final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }
}
