package app.device.util.cache;

import org.junit.Test;

public class CacheManagerTest {
    @Test
    public void requestResultIsTaken() {
        RequestInfo info = new RequestInfo();
        info.setKey("k");
        info.setName("n");
        info.setValue("v");
        CacheManager.getInstance().handleResult(info);
    }
}
