package app.core.pay.order;

/** A finished payment as the spending limit sees it: its type (0 = a successful pay) and amount in cents. */
public class PageRecord {
    public int type;
    public int reward;

    public int getType() {
        return type;
    }

    public int getReward() {
        return reward;
    }
}
