/*
 * Maps the social agent service type to its implementations, keyed by integer index, in one static
 * map filled once at class initialisation.
 */
package com.telvolin;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.listener.SocialAgentServiceImpl;
import ad.core.manager.base.callback.cache.SocialAgentService;
import ad.core.manager.base.callback.ServiceProviderRegistry;

public final class SecondaryProviderRegistry implements ServiceProviderRegistry {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap();

    @Override
    public HashMap<Class, SparseArray<Object>> providers() {
        return providers;
    }

    // Registers the implementation for the service type under index 0
    static {
        SparseArray<Object> values = new SparseArray<>();
        // One SocialAgentServiceImpl instance is built here and shared by every lookup through
        // providers().
        values.put(0, new SocialAgentServiceImpl());
        providers.put(SocialAgentService.class, values);
    }
}
