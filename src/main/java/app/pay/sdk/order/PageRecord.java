/*
 * Holds a pay order as two maps: keys listed in FIELDS go to values, and any other key goes to
 * extras. toParamMap merges the two back into one new map. Numeric getters parse the stored text
 * on each call, and the setters store decimal text so values round-trip.
 */
package app.pay.sdk.order;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * An order for the pay channels, read from and written to a text map; keys other than the
 * order's own fields are kept as extras.
 */
public class PageRecord {
    private static final List<String> FIELDS = Arrays.asList("productId", "amount", "orderTag",
            "payMode", "currency", "subject", "timestamp", "progress", "channel", "payType", "resultCode");
    private final HashMap<String, String> values = new HashMap<>();
    private final HashMap<String, String> extras = new HashMap<>();

    public PageRecord(HashMap<String, String> params) {
        for (String key : params.keySet()) {
            (FIELDS.contains(key) ? values : extras).put(key, params.get(key));
        }
    }

    /**
     * Extras go in first and values overwrite them, so a field key wins over a same-named extra
     * added later through getExtras.
     */
    public static HashMap<String, String> toParamMap(PageRecord record) {
        HashMap<String, String> map = new HashMap<>(record.extras);
        map.putAll(record.values);
        return map;
    }

    /**
     * Integer.valueOf throws NumberFormatException for a null or malformed value, so both give
     * null. For example, "12" gives 12, while "1.5" or an absent key gives null.
     */
    private Integer integer(String key) {
        try {
            return Integer.valueOf(values.get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Integer getProductId() {
        return integer("productId");
    }

    public Integer getAmount() {
        return integer("amount");
    }

    public String getOrderTag() {
        return values.get("orderTag");
    }

    public Integer getPayMode() {
        return integer("payMode");
    }

    public String getCurrency() {
        return values.get("currency");
    }

    public String getSubject() {
        return values.get("subject");
    }

    public String getTimestamp() {
        return values.get("timestamp");
    }

    /**
     * An absent value gives 0f, but malformed text throws NumberFormatException, which is not
     * caught here.
     */
    public float getProgress() {
        String progress = values.get("progress");
        return progress == null ? 0f : Float.parseFloat(progress);
    }

    /**
     * The live map is returned, so changes to it show up in toParamMap.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public Integer getResultCode() {
        return integer("resultCode");
    }

    public void setResultCode(int code) {
        values.put("resultCode", String.valueOf(code));
    }

    public void setChannel(int channel) {
        values.put("channel", String.valueOf(channel));
    }

    public void setPayType(int payType) {
        values.put("payType", String.valueOf(payType));
    }
}
