/*
 * A result handler created lazily on first use; handleResult takes a ResultData and casts it to
 * RequestInfo.
 */
package app.device.util.cache;

import app.device.http.client.api.internal.callbacks.ResultData;

public class ResultHandler {

    public static volatile ResultHandler instance;

    public static ResultHandler getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible, and
        // the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (ResultHandler.class) {
                if (instance == null) {
                    instance = new ResultHandler();
                }
            }
        }
        return instance;
    }


    public void handleResult(ResultData resultData) {
        RequestInfo item = (RequestInfo) resultData;


    }

}
