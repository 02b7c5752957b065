/*
 * Both methods behave alike. A null throws NullPointerException with the given name as its
 * message. Any other value passes and nothing is returned.
 */
package support.runtime.checks;

/** Non-null checks of parameters and values: a null fails with the name it was checked under. */
public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
