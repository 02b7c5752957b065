package app.device.util.cache;

import app.device.http.client.api.internal.callbacks.ResultData;

public class CacheManager {

    public static volatile CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }


    public void handleResult(ResultData resultData) {
        RequestInfo item = (RequestInfo) resultData;


    }

}
