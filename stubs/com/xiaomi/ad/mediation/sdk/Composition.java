package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's embedded animation library: a composition's layers and timing. */
public class Composition {
    public final List<tg> layers = new ArrayList<>();
    public float durationFrames, startFrame, frameRate;

    public List<tg> getLayers() {
        return layers;
    }

    public float b() {
        return durationFrames;
    }

    public float i() {
        return frameRate;
    }

    public float j() {
        return startFrame;
    }
}
