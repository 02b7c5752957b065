package ad.core.manager.base.singleton;

import java.util.HashMap;
import java.util.Map;

/** Base of the managers that are kept once per class: getInstance(Class) makes each on first use. */
public class AdManagerBase {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
