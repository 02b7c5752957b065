/*
 * Defaults of 15 seconds each, read once when HttpClientManager builds its client.
 */
package app.net.http.client.requests;

/** Time-outs of the shared HTTP client, in seconds. */
public class ClientConfig {
    public int connectTimeout = 15;
    public int readTimeout = 15;
}
