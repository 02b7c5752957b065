/*
 * Declares a single accessor for the registry map, whose SparseArray keys are int indexes rather
 * than contiguous list positions.
 */
package ad.core.manager.base.callback;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated service registry: service type to its implementations, the first at index 0.
 */
public interface ServiceProviderRegistry {
    HashMap<Class, SparseArray<Object>> providers();
}
