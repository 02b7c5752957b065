/*
 * One mutable static string, starting empty, that any code may reassign at runtime.
 */
package app.sdk.config.app.app;

/** The value the settings give when none is stored. */
public class Defaults {
    public static String defaultValue = "";
}
