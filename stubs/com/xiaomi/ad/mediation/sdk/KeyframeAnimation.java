package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's embedded animation library: an animated value and its listeners. */
public class KeyframeAnimation<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * Nothing here ever notifies these listeners, unlike Lottie, where progress changes do.
     */
    public final List<AnimationListener> listeners = new ArrayList<>();
    public ValueCallback<A> valueCallback;
    public A value;

    public KeyframeAnimation(A value) {
        this.value = value;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(ValueCallback<A> callback) {
        valueCallback = callback;
    }

    public A getValue() {
        return valueCallback != null ? valueCallback.getValue() : value;
    }
}
