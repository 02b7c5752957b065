/*
 * Sends HTTP requests through the shared HttpClientManager singleton. get and request fetch
 * synchronously with optional parameters. post, postText and postAsync wrap a string in an OkHttp
 * RequestBody and send it through execute, which logs the URL and body before posting. postAsync
 * runs postText on a ThreadExecutor background task and then hands the response to the callback
 * through TaskRunner.post. The constructor calls initialize, so the manager exists before any
 * request.
 */
package app.net.http.client.requests;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.asset.crypto.TaskRunner;
import ad.core.manager.base.ThreadExecutor;
import ad.core.manager.base.executor.BackgroundTask;
import app.util.text.codec.strings.StringCodec;
import app.util.text.codec.strings.StringDecoder;

public class HttpClient {

    public HttpClient() {
        new ClientConfig();
        initialize();
    }

    public HttpResponse get(String url) {
        return request(url, null);
    }

    /**
     * The callback may be null; the request still runs, and its response is then dropped.
     */
    public void postAsync(String url, String content, final ResponseCallback callback) {
        ThreadExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void execute() {
                // The blocking post runs here on the executor's thread, not on the caller's
                // thread.
                final HttpResponse response = postText(url, content);
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        });
    }


    /**
     * Differs from postText only in the media type passed to RequestBody.create.
     */
    public HttpResponse post(String url, String content) {
        return execute(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 171)), content));
    }

    // Makes sure the shared client manager exists.
    public final void initialize() {
        HttpClientManager.getInstance();
    }

    /**
     * Every post path ends here; the log line joins decoded text, the URL and body.toString(), and
     * it is written before the network call.
     */
    public final HttpResponse execute(String url, RequestBody body) {
        String message = StringDecoder.decode(new byte[]{}, 168) + url
                + StringCodec.decode(new byte[]{}, 176)
                + body.toString();
        Log.i(StringCodec.decode(new byte[]{}, 52), message);
        return HttpClientManager.getInstance().postForString(url, body);
    }

    public HttpResponse postText(String url, String content) {
        return execute(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 55)), content));
    }

    /**
     * Any exception from the manager yields a new empty HttpResponse instead of being thrown, so
     * callers cannot tell a failure apart from an empty response by catching.
     */
    public HttpResponse request(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getSyncWithParams(url, params);
        } catch (Exception e) {
            return new HttpResponse();
        }
    }

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }
}
