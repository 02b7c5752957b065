package com.pay.bridge;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host side that pays an order (the game engine or native code, not rebuilt
 * here). It pays nothing: each order's JSON is kept in requests and logged.
 */
public class PayBridge {
    public static final List<String> requests = new ArrayList<>();

    public static void requestPay(String json) {
        requests.add(json);
        Log.i("PayBridge", json);
    }
}
