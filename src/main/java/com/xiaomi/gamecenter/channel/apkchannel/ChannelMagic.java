/*
 * Holds the nine ASCII bytes that mark the end of a channel block.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

/** The marker that ends a channel block in an APK's end-record comment. */
public class ChannelMagic {
    public static final byte[] MAGIC = {'M', 'i', 'C', 'h', 'a', 'n', 'n', 'e', 'l'};
}
