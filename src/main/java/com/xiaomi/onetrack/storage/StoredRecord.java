package com.xiaomi.onetrack.storage;

import org.json.JSONObject;

import shield.runtime.core.strings.decoder.ByteDecoder;
import shield.runtime.core.strings.decoder.StringDecoder;

public class StoredRecord {
    public String name;
    public long value;
    public long timestamp;
    public String data;
    public JSONObject json;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 120) + name + '\'' +
                ByteDecoder.decode(new byte[]{}, 198) + value +
                StringDecoder.decode(new byte[]{}, 41) + timestamp +
                ByteDecoder.decode(new byte[]{}, 116) + data + '\'' +
                StringDecoder.decode(new byte[]{}, 252) + json + '\'' +
                '}';
    }
}
