/*
 * Process-wide static flags, both false until some code assigns them.
 */
package app.ouid.source.query.cache;

/** State of the OUID SDK: whether init ran, and whether the device gives an OUID. */
public class OuidState {
    public static boolean available;
    public static boolean initialized;
}
