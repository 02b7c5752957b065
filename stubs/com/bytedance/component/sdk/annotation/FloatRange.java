package com.bytedance.component.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for the animation library's range annotation (outside library). */
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface FloatRange {
    double from();

    double to();
}
