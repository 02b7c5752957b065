/*
 * checkClass accepts only Class references. Both methods throw NullPointerException with the given
 * name as its message on null and return normally otherwise.
 */
package support.trace.impl;

/** Non-null checks of a parameter or a reflected class: a null fails with the name it was checked under. */
public final class ParameterChecks {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkClass(Class<?> value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
