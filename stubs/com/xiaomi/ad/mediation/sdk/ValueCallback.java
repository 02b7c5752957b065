package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's embedded animation library: a value set from outside the animation. */
public class ValueCallback<T> {
    public T value;

    public ValueCallback(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
