package com.xiaomi.gamecenter.sdk.statistics;

/** Stand-in for the platform's counted statistics event (outside analytics service). */
public class OneTrackNumBean {
    public int num;
    public String eventType;

    public static class Builder {
        private final OneTrackNumBean bean = new OneTrackNumBean();

        public Builder num(int num) {
            bean.num = num;
            return this;
        }

        public Builder eventType(String eventType) {
            bean.eventType = eventType;
            return this;
        }

        public OneTrackNumBean build() {
            return bean;
        }
    }
}
