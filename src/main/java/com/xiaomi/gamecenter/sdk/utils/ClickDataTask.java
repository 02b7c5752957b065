/*
 * The event is filled in when the task is built, but lastPage is read when it runs, so it names
 * the page that is current at run time.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Records a click on the current page and sends it to the data SDK. */
public class ClickDataTask implements Runnable {
    private final EventBean event = new EventBean();

    public ClickDataTask(String pageId, String playId, String pageName, String itemId, String itemName,
            String itemRank, String extensionData1, List<ItemBean> items) {
        event.type = "click";
        event.page = new PageBean(pageId, playId, pageName);
        event.itemId = itemId;
        event.itemName = itemName;
        event.itemRank = itemRank;
        event.extensionData = extensionData1;
        event.items = items;
    }

    @Override
    public void run() {
        event.lastPage = ReportData.currentPage;
        ReportData.lastEvent = event;
        DataSDK.onEvent(event);
    }
}
