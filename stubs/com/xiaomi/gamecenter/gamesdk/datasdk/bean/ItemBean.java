package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for the data SDK's item record (outside analytics service). */
public class ItemBean {
    public String itemId;
    public String itemName;
}
