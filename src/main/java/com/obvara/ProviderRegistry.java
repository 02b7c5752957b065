/*
 * Registers a single AppContextHolder as the handler for AdEvent, under key 0, and exposes it
 * through ServiceRegistry.
 */
package com.obvara;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.sdk.manager.base.ServiceRegistry;
import app.core.sdk.manager.base.types.AdEvent;
import app.core.report.AppContextHolder;

public final class ProviderRegistry implements ServiceRegistry {
    private static final HashMap<Class,  SparseArray<Object>> handlersByType = new HashMap<  Class,  SparseArray<Object>>();
    static {
        // This block runs once when the class loads, so one AppContextHolder is created before any
        // instance exists and is shared by all of them.
        SparseArray<Object> mapping = new  SparseArray<Object>();
        mapping.put(0, new AppContextHolder());
        handlersByType.put(AdEvent.class, mapping);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getHandlers() {
        return handlersByType;
    }
}
