/*
 * A public static callback slot, null until the host assigns one, so callers must check it before
 * use.
 */
package app.core.decode.text.order;

/** Holds the host's keeper of the month's spending total. */
public class Decoder {
    public static Callback callback;

    public interface Callback {
        void report(int cents);

        int getCount();
    }
}
