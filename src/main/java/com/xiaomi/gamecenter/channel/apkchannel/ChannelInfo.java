package com.xiaomi.gamecenter.channel.apkchannel;

import java.nio.ByteBuffer;

/** A pair of values: for the end record search, the record (a buffer) and its offset in the file. */
public class ChannelInfo {
    private final Object first;
    private final Object second;

    public ChannelInfo(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static ChannelInfo parse(ByteBuffer eocd, Long offset) {
        return new ChannelInfo(eocd, offset);
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }
}
