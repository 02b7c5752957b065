/*
 * The result of an HTTP call. The code defaults to 500, the message and body to empty strings, and
 * bytes to null until they are set. HttpClientManager fills in these values.
 */
package app.net.http.client.requests;

import app.util.text.codec.strings.StringCodec;
import app.util.text.codec.strings.StringDecoder;

public class HttpResponse {
    public byte[] bytes;
    public int code = 500;
    public String message = "";
    public String body = "";
    /**
     * Holds OkHttp's receivedResponseAtMillis. HttpClientManager assigns it directly, because
     * there is no setter.
     */
    public long receivedAt = 0L;

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    @Override
    public String toString() {
        // Puts text from StringCodec and StringDecoder around the body, code, receivedAt and
        // message; the bytes are not included.
        return StringCodec.decode(new byte[]{}, 157) + body + "'" +
                StringCodec.decode(new byte[]{}, 124) + code +
                StringCodec.decode(new byte[]{}, 51) + receivedAt +
                StringDecoder.decode(new byte[]{}, 85) + message + "'}";
    }
}
