/*
 * Implementations expose a map from a service Class to a SparseArray of implementation objects
 * keyed by int index.
 */
package app.core.sdk.manager.base;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated service registry: service type to its implementations, the first at index 0.
 */
public interface ServiceRegistry {
    HashMap<Class, SparseArray<Object>> getHandlers();
}
