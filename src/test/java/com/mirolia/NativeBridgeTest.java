/*
 * Calls NativeBridge's logging and dispatch with priority 3 and a line, expecting neither to
 * throw. It also checks that NorleVex.HTpH throws UnsatisfiedLinkError, because no native library
 * is loaded in the test JVM.
 */
package com.mirolia;

import static org.junit.Assert.assertThrows;

import com.norlevex.NorleVex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    @Test
    public void relayReadsTheSettingsAndTheNativeHolderHasNoLibrary() {
        // Both read the ad SDK's settings; the switch values are hidden, so nothing is relayed here.
        NativeBridge.logMessage(3, "line");
        NativeBridge.dispatchIfAllowed(3, "line");
        assertThrows(UnsatisfiedLinkError.class, NorleVex::HTpH);
    }
}
