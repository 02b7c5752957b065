/*
 * Holds one lazily built instance per class in a shared map guarded by the class lock, and gives
 * subclasses empty lifecycle and event hooks to override.
 */
package app.cache.base.common.manager;

import android.app.Activity;

import java.util.HashMap;

/**
 * Base of the class-keyed singletons: getInstance(Class) makes one instance per class with its
 * no-argument constructor and keeps it. The lifecycle hooks do nothing unless a subclass overrides them.
 */
public abstract class ManagerBase {
    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                // Needs an accessible no-argument constructor. Any reflection failure, such as an
                // abstract class or a missing constructor, is rethrown as IllegalStateException
                // and nothing is cached.
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Once cached, the same instance is returned for that class on every later call and is
            // never rebuilt.
            instances.put(clazz, instance);
        }
        return instance;
    }

    public void init() {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void event(String name, HashMap<String, String> params) {
    }

    public void saveVersion(int version) {
    }

    public void onTick() {
    }
}
