/*
 * Feeds a fully filled RequestInfo to the ResultHandler singleton; the test passes as long as
 * handleResult throws nothing.
 */
package app.device.util.cache;

import org.junit.Test;

public class ResultHandlerTest {
    @Test
    public void requestResultIsTaken() {
        RequestInfo info = new RequestInfo();
        info.setKey("k");
        info.setName("n");
        info.setValue("v");
        ResultHandler.getInstance().handleResult(info);
    }
}
