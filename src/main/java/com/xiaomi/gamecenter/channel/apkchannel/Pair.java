/*
 * Holds two untyped values; parse simply pairs a buffer with its offset, so callers must cast
 * first() and second() back to ByteBuffer and Long.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import java.nio.ByteBuffer;

/** A pair of values: for the end record search, the record (a buffer) and its offset in the file. */
public class Pair {
    private final Object first;
    private final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pair parse(ByteBuffer eocd, Long offset) {
        return new Pair(eocd, offset);
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }
}
