package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's embedded animation library: a value that a callback gives. */
public class ValueCallbackAnimation<K, A> extends KeyframeAnimation<K, A> {
    @SuppressWarnings("unchecked")
    public ValueCallbackAnimation(ValueCallback<?> callback) {
        super(null);
        setValueCallback((ValueCallback<A>) callback);
    }
}
