package com.razerdp.annotations.modules;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the service-registry processor's annotation: it marks a service implementation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceImpl {
}
