package app.sdk.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdEventTest {
    @Test
    public void builderSetsCachedAndKeepsSampling() {
        AdEvent options = new AdEvent.Builder().setCached(true).disable().noReport().build();
        assertTrue(options.isCached());
        assertTrue(options.isSample());
        assertFalse(new AdEvent.Builder().build().isCached());
    }
}
