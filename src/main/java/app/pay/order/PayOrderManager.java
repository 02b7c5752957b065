/*
 * Holds one shared manager; each order is flattened to text for later lookup and then serialized
 * to JSON for PayBridge, and the last order's text is kept until the next order replaces it.
 */
package app.pay.order;

import com.pay.bridge.PayBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Places the orders that a pay dialog settles on, and keeps the info of the last one. */
public class PayOrderManager {
    private static final PayOrderManager INSTANCE = new PayOrderManager();
    public HashMap<String, String> orderTempInfo = new HashMap<>();

    public static PayOrderManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    /** Hands the order to the host side that pays it, and keeps its info as text. */
    public void orderPay(Map<String, Object> order) {
        HashMap<String, String> info = new HashMap<>();
        for (Map.Entry<String, Object> entry : order.entrySet()) {
            // String.valueOf turns a null value into the text "null" and a number such as 5 into
            // "5".
            info.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The map is swapped in before the pay request, so it holds this order even if requestPay
        // throws.
        orderTempInfo = info;
        PayBridge.requestPay(new JSONObject(order).toString());
    }
}
