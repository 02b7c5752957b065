/*
 * Mutable record of one cloud-control entry: its id, a sample rate, an expiry time, a name and the
 * config JSON. toString joins the labelled fields into one debug line; a null config prints as
 * "null".
 */
package com.xiaomi.onetrack.storage;

import org.json.JSONObject;

import shield.runtime.core.strings.decoder.ByteDecoder;
import shield.runtime.core.strings.decoder.StringDecoder;

public class ConfigEntry {
    public String cloudId;
    public long sampleRate;
    public long expireTime;
    public String name;
    public JSONObject config;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 120) + cloudId + '\'' +
                ByteDecoder.decode(new byte[]{}, 198) + sampleRate +
                StringDecoder.decode(new byte[]{}, 41) + expireTime +
                ByteDecoder.decode(new byte[]{}, 116) + name + '\'' +
                StringDecoder.decode(new byte[]{}, 252) + config + '\'' +
                '}';
    }
}
