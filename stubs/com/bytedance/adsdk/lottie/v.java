package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.Composition;

/** Stand-in for the animation library's drawable (outside library): its opacity switch and composition. */
public class v {
    public boolean applyOpacityToLayers;
    public Composition composition;

    /** Whether opacity is applied to whole layers. */
    public boolean l() {
        return applyOpacityToLayers;
    }

    /** The composition that the drawable plays. */
    public Composition w() {
        return composition;
    }
}
