/*
 * A lazily built singleton that wraps one OkHttpClient with 15-second connect and read time-outs.
 * Requests go out as a blocking POST, a blocking GET with query parameters, or a queued GET that
 * reports back through a callback. All three turn the OkHttp Response into an HttpResponse through
 * toResponse, which reads the whole body and closes the response.
 */
package app.net.http.client.requests;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The shared HTTP client. Each call gives a HttpResponse with the status code and message, and the
 * response body text (getBody()).
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private final OkHttpClient client;

    private HttpClientManager() {
        ClientConfig config = new ClientConfig();
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance and one
     * client.
     */
    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public HttpResponse postForString(String url, RequestBody body) {
        try {
            // Any failure, including a malformed URL or an IO error, is caught and returned as an
            // HttpResponse with the default code 500 and the exception's message. String.valueOf
            // turns a null message into "null".
            return toResponse(client.newCall(new Request.Builder().url(url).post(body).build()).execute());
        } catch (Exception e) {
            HttpResponse response = new HttpResponse();
            response.setMessage(String.valueOf(e.getMessage()));
            return response;
        }
    }

    public HttpResponse getSyncWithParams(String url, Map<String, String> params) throws IOException {
        // Unlike postForString, an IO failure here is thrown to the caller.
        return toResponse(client.newCall(buildGet(url, params)).execute());
    }

    public void getAsync(String url, Map<String, String> params, final HttpClient.ResponseCallback callback, String tag) {
        // The tag is attached to the request so the call can be identified later. The callback
        // runs on an OkHttp worker thread, not on the main thread.
        client.newCall(buildGet(url, params).newBuilder().tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpResponse response = new HttpResponse();
                response.setMessage(String.valueOf(e.getMessage()));
                // A failure reaches the same callback as a success; in that case the code stays at
                // its default of 500.
                callback.onResponse(response);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // If reading the body throws an IOException, the exception leaves onResponse and
                // this callback is not called.
                callback.onResponse(toResponse(response));
            }
        });
    }

    private static Request buildGet(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. addQueryParameter
        // encodes each pair and appends it after any query already in the URL. A null map adds
        // nothing.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static HttpResponse toResponse(Response response) throws IOException {
        // try-with-resources closes the response once the body has been read; the whole body is
        // held in memory.
        try (Response r = response) {
            HttpResponse result = new HttpResponse();
            result.setCode(r.code());
            result.setMessage(r.message());
            byte[] bytes = r.body() != null ? r.body().bytes() : new byte[0];
            result.setBytes(bytes);
            // The body text is always decoded as UTF-8, whatever charset the response declares.
            // The raw bytes stay available through getBytes.
            result.setBody(new String(bytes, "UTF-8"));
            result.receivedAt = r.receivedResponseAtMillis();
            return result;
        }
    }
}
