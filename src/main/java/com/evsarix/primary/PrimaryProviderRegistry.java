/*
 * Maps the cache service type to its implementations, keyed by integer index, in one static map
 * filled once at class initialisation.
 */
package com.evsarix.primary;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.manager.base.callback.ServiceProviderRegistry;
import ad.core.manager.base.callback.cache.CacheService;
import u6b1au77d8u77d8u8070u8975.u6b1au8070u77d8u8975u7e92.u6b1au7e92u7e92u6b1au6b1a.u6b1au8070u77d8u7e92u8975.DefaultService;

public final class PrimaryProviderRegistry implements ServiceProviderRegistry {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap();

    @Override
    public HashMap<Class, SparseArray<Object>> providers() {
        // Returns the shared map itself, not a copy, so a caller's changes are seen by every
        // instance.
        return providers;
    }

    // Registers the implementation for the service type under index 0
    static {
        SparseArray<Object> values = new SparseArray<>();
        values.put(0, new DefaultService());
        providers.put(CacheService.class, values);
    }
}
