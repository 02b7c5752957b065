package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's embedded animation library: the animatable property keys. */
public class AnimationProperty {
    public static final Float TIME_REMAP = 2f;
}
