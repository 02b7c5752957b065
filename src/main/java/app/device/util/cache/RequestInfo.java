/*
 * Mutable holder of a key, name and value that serves as a ResultData; the fields are public and
 * also have setters, and toString joins all three.
 */
package app.device.util.cache;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.device.http.client.api.internal.callbacks.ResultData;

public class RequestInfo implements ResultData {

    public String key;
    public String name;
    public String value;

    @Override
    public String toString() {
        // The labels come from the decoders, each field is wrapped in single quotes, and string
        // concatenation prints a null field as null.
        return StringDecoder.end(new byte[]{}, 197) + key + '\'' +
                StringDecoder2.end(new byte[]{}, 69) + value + '\'' +
                StringDecoder.end(new byte[]{}, 109) + name + '\'' +
                '}';
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
