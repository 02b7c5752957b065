package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/** Stand-in for the data SDK's event record (outside analytics service). */
public class EventBean {
    public String type;
    public PageBean page;
    public PageBean lastPage;
    public String itemId, itemName, itemRank, tag, extensionData, extras;
    public long startTime;
    public List<ItemBean> items;
    public HBean header;
    public String traceId;
}
