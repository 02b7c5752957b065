/*
 * Checks that a pay channel whose init returns false under Robolectric ends any order at once. The
 * order is handed to the finish listener with result code -2.
 */
package com.u.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pay.sdk.order.PageRecord;

@RunWith(RobolectricTestRunner.class)
public class PayDialogChannelTest {
    /**
     * Builds a fresh order record from a new string map on each call, so the test shares no order
     * state with others.
     */
    private static PageRecord order() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", "7");
        params.put("amount", "600");
        params.put("orderTag", "o1");
        params.put("subject", "60 gems");
        return new PageRecord(params);
    }

    @Test
    public void notReadyChannelEndsTheOrderAtOnce() {
        List<PageRecord> finished = new ArrayList<>();
        PayDialogChannel channel = new PayDialogChannel();
        // The listener collects finished records so the result code can be read after pay returns.
        channel.setOnBasePayFinish(finished::add);
        assertFalse(channel.init(RuntimeEnvironment.getApplication()));
        // pay is called with null as its first argument, and on the not-ready path it still
        // finishes the order.
        channel.pay(null, order());
        assertEquals(Integer.valueOf(-2), finished.get(0).getResultCode());
    }
}
