/*
 * Ties the mediation constants to AdLimits instead of literal numbers, so a change to TIME_UNIT or
 * MAX_COUNT must be matched in Constants; the empty value must stay null.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The mediation constants: a cache time of thirty time units. */
public class ConstantsTest {
    @Test
    public void cacheLivesThirtyUnits() {
        assertEquals(AdLimits.TIME_UNIT * 30, Constants.cacheTtl);
        assertEquals(AdLimits.MAX_COUNT, Constants.maxCount);
        assertNull(Constants.emptyValue);
    }
}
