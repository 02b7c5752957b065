/*
 * Builds a page-view event when the task is created and publishes it when the task runs. Running
 * it moves the shared static ReportData page pointers, adds the page to the page queue, links the
 * event to its page and the previous page, and passes it to DataSDK. Because run changes static
 * state, the order in which these tasks run decides which page each event records as its lastPage.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Records a page view: the page enters the page queue and a view event goes to the data SDK. */
public class ViewDataTask implements Runnable {
    private final PageBean page;
    private final EventBean event = new EventBean();

    public ViewDataTask(String pageId, String playId, String pageName, String itemId, String itemName,
            String itemRank, String extensionData1, List<ItemBean> items) {
        page = new PageBean(pageId, playId, pageName);
        event.type = "view";
        event.itemId = itemId;
        event.itemName = itemName;
        event.itemRank = itemRank;
        event.extensionData = extensionData1;
        event.items = items;
    }

    @Override
    public void run() {
        // The old current page must be saved before currentPage is overwritten. If these two lines
        // were swapped, every event's lastPage would be its own page.
        ReportData.previousPage = ReportData.currentPage;
        ReportData.currentPage = page;
        // pageQueue may be null. The page still becomes current and the event is still sent, but
        // the page is not queued.
        if (ReportData.pageQueue != null) {
            ReportData.pageQueue.add(page);
        }
        event.page = page;
        event.lastPage = ReportData.previousPage;
        ReportData.lastEvent = event;
        DataSDK.onEvent(event);
    }
}
