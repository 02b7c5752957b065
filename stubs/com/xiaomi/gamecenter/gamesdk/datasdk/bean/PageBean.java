package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for the data SDK's page record (outside analytics service). */
public class PageBean {
    public final String pageId;
    public final String playId;
    public final String pageName;

    public PageBean(String pageId, String playId, String pageName) {
        this.pageId = pageId;
        this.playId = playId;
        this.pageName = pageName;
    }
}
