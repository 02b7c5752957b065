/*
 * A checked exception that carries only a message about a ZIP layout it can't handle.
 */
package com.xiaomi.gamecenter.channel.st.zip;

/** A ZIP layout that the channel writer can't handle. */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
