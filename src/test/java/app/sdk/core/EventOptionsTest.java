/*
 * Checks EventOptions.Builder: setCached turns caching on, disable and noReport leave sampling on,
 * and a default build is not cached.
 */
package app.sdk.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventOptionsTest {
    @Test
    public void builderSetsCachedAndKeepsSampling() {
        EventOptions options = new EventOptions.Builder().setCached(true).disable().noReport().build();
        assertTrue(options.isCached());
        assertTrue(options.isSample());
        assertFalse(new EventOptions.Builder().build().isCached());
    }
}
