package support.trace.impl;

/** Non-null checks of a parameter or a reflected class: a null fails with the name it was checked under. */
public final class CallTracer {
    public static void trace(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void traceClass(Class<?> value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
