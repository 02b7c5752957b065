/*
 * Order id, product code and payload are fixed at construction. Status and message can be changed
 * and start as 0 and null until a channel sets them. Getters expose every field.
 */
package app.core.task.sdk;

/** An order handed to a pay channel, with the status and message that the channel sets. */
public class PayOrder {
    private final String orderId;
    private final String productCode;
    private final String payload;
    private int status;
    private String message;

    public PayOrder(String orderId, String productCode, String payload) {
        this.orderId = orderId;
        this.productCode = productCode;
        this.payload = payload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPayload() {
        return payload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Shows only the id, product code and status; the payload and message are left out.
        return "PayOrder{orderId=" + orderId + ", productCode=" + productCode + ", status=" + status + "}";
    }
}
