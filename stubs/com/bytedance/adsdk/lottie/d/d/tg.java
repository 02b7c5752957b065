package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableFloat;
import com.xiaomi.ad.mediation.sdk.Composition;

/** Stand-in for the animation library's layer model (outside library): plain values that the caller sets. */
public class tg {
    public enum MatteType { NONE, ADD, INVERT }

    public long id;
    public long parentId = -1;
    public String name;
    public MatteType matteType = MatteType.NONE;
    public float width, height, startProgress, timeStretch;
    public AnimatableFloat timeRemapping;
    public Composition composition;

    public AnimatableFloat m() {
        return timeRemapping;
    }

    public long h() {
        return id;
    }

    public long b() {
        return parentId;
    }

    public MatteType v() {
        return matteType;
    }

    public float q() {
        return width;
    }

    public float x() {
        return height;
    }

    public String r() {
        return name;
    }

    public Composition f() {
        return composition;
    }

    public float d() {
        return startProgress;
    }

    public float a() {
        return timeStretch;
    }
}
