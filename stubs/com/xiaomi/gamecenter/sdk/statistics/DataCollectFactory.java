package com.xiaomi.gamecenter.sdk.statistics;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the platform's statistics collector (outside analytics service): keeps what is tracked. */
public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();
    public final List<OneTrackNumBean> nums = new ArrayList<>();
    public final List<OneTrackEventBean> pvs = new ArrayList<>();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void trackNum(OneTrackNumBean bean) {
        nums.add(bean);
    }

    public synchronized void trackPV(OneTrackEventBean bean) {
        pvs.add(bean);
    }
}
