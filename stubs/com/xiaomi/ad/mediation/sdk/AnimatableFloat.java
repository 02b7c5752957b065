package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's embedded animation library: a float that can be animated. */
public class AnimatableFloat {
    public final float value;

    public AnimatableFloat(float value) {
        this.value = value;
    }

    public KeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<>(value);
    }
}
