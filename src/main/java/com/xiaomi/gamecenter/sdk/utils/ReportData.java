/*
 * Collects analytics events for DataSDK. init builds a device and app header once and hands it to
 * DataSDK. startEvent begins a new trace, replaces the page queue and takes the header back from
 * DataSDK. The create* overloads fill missing arguments with null and post one task per event to a
 * single background HandlerThread, so events are handled in posting order, away from the caller's
 * thread. State such as header, fuid and sdkType is static and shared by every caller, and
 * initHeader expects startEvent to have assigned header first.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.shield.text.codec.strings.StringDecoder;
import app.shield.text.codec.strings.StringDecoder2;

public class ReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared header that initHeader stamps with per-event values; only startEvent assigns it, from
     * DataSDK.getHeader(), because init fills a local HBean of the same name.
     */
    static HBean header;
    /**
     * Recreated empty on every startEvent call, so pages queued under the previous trace are
     * dropped.
     */
    static ConcurrentLinkedQueue<PageBean> pageQueue;
    static PageBean currentPage;
    static PageBean previousPage;
    static EventBean lastEvent;
    /**
     * Used both as the log tag and as the name of the background thread below.
     */
    static final String TAG = Logger.DEF_TAG + StringDecoder.decode(new byte[]{}, 108);
    /**
     * Defaults to 2 and is overwritten by startEvent(int). init copies it into its header at init
     * time, and initHeader copies it again on each call.
     */
    private static int sdkType = 2;
    /**
     * One thread for the whole class, started in the static block when the class loads; mHandler
     * is bound to its looper, so posted tasks run one at a time in the order they were posted.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    private static Handler mHandler;

    static {
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * Holds the decimal text of the last value given to setFuid and stays null until then;
     * initHeader copies it into the header.
     */
    private static String fuid;
    private static String appId;
    private static String sdkJarVersion;
    private static String gameVersion;

    /**
     * Any Throwable raised while filling the header is printed and swallowed, and the finally
     * block still passes the header to DataSDK.initDataSDK with whatever fields were set before
     * the failure.
     */
    public static void init(Application application, String devAppId, String sdkJarVersion, String sdkServiceVersion, String gameVersion) {
        if (PatchProxy.proxy(new Object[]{application, devAppId, sdkJarVersion, sdkServiceVersion, gameVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Local variable that shadows the static header field, so init never assigns the field
        // itself.
        HBean header = new HBean();
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug() );
            DataSDK.initHeader(new HeaderInitCallback());
            header.setSdkType(sdkType);
            header.setAndroid(android.os.Build.VERSION.RELEASE);
            OSUtils.ROM romStatus = OSUtils.getRom();
            // The OS text is the ROM name, then a separator and the base version only when it is
            // zero or more, then another separator and the version only when it is non-null; a
            // base version of -1 and a null version leave just the name.
            header.setOs(romStatus.name() + (romStatus.getBaseVersion() >= 0 ? (StringDecoder2.decode(new byte[]{}, 102) + romStatus.getBaseVersion()) : "")
                    + (romStatus.getVersion() != null ? StringDecoder2.decode(new byte[]{}, 97) + romStatus.getVersion() : ""));
            // Taken from the application's resource configuration rather than the JVM default
            // locale, then split into language and country codes.
            Locale l = application.getResources().getConfiguration().locale;
            header.setLang(l.getLanguage());
            header.setRegion(l.getCountry());
            TimeZone tz = TimeZone.getDefault();
            //获取时区
            header.setTimeZone(tz.getDisplayName(false, TimeZone.SHORT));
            // The DeviceInfo values are read once here; later changes to them do not reach this
            // header.
            header.setImeiMd5(DeviceInfo.imeiMd5);
            header.setImeiSha1(DeviceInfo.imeiSha1);
            header.setImeiSha2(DeviceInfo.imeiSha2);
            header.setUa(DeviceInfo.ua);
            header.setOaid(DeviceInfo.oaid);
            header.setDevAppId(devAppId);
            header.setSdkJarVersion(sdkJarVersion);
            header.setSdkServiceVersion(sdkServiceVersion);
            header.setClientVersion(gameVersion);
            Logger.e(TAG, StringDecoder2.decode(new byte[]{}, 231) + application);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                // In finally so that DataSDK is initialized even if building the header threw; an
                // exception from this call is printed and not rethrown.
                DataSDK.initDataSDK(application, header);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Refreshes the fields that change between events: the current clock time, the network state
     * from DeviceInfo, the stored fuid and the current sdkType. It writes to the static header,
     * which must already have been set by startEvent.
     */
    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.network);//网络状态
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    /**
     * Stored as text: for example 12345 becomes "12345", and 0 becomes "0" rather than leaving
     * fuid null.
     */
    public static void setFuid(long fuid) {
        if (PatchProxy.proxy(new Object[]{new Long(fuid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportData.fuid = String.valueOf(fuid);
    }

    /**
     * Starts a new trace in DataSDK, discards queued pages and reloads the header from DataSDK;
     * sdkType keeps its current value.
     */
    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        //事件队列
        pageQueue = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
    }

    /**
     * Same as startEvent() but also replaces sdkType. The header is fetched before the assignment,
     * so the new type reaches it only on the next initHeader call.
     */
    public static void startEvent(int mySdkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(mySdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        //事件队列
        pageQueue = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
        sdkType = mySdkType;
    }

    /**
     * The class lock covers only posting the task, not its run on the background thread. Note that
     * the task takes startTime as its first argument, unlike this method.
     */
    public synchronized static void createAntiData(String currentPageName, String itemId, long startTime) {
        if (PatchProxy.proxy(new Object[]{currentPageName, itemId, new Long(startTime)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new AntiDataTask(startTime, currentPageName, itemId));
    }

    /**
     * Shortest back-event form; the page name and all item fields are null.
     */
    public static void createBackData(String pageId) {
        if (PatchProxy.proxy(new Object[]{pageId}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(pageId, null, null, null, null, null, null);
    }

    /**
     * Passes only page id and name; item, tag and extra fields are null.
     */
    public static void createBackData(String pageId, String pageName) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(pageId, pageName, null, null, null, null, null);
    }

    /**
     * Adds a null item list and forwards to the full back-event method.
     */
    public static void createBackData(String pageId, String pageName,
                                      String itemId, String itemName, String tag, String extensionData, String extras) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName, itemId, itemName, tag, extensionData, extras}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(pageId, pageName, itemId, itemName, tag, extensionData, extras, null);
    }

    public static void createBackData(String pageId, String pageName,
                                      String itemId, String itemName, String tag, String extensionData, String extras,
                                      List<ItemBean> itList) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName, itemId, itemName, tag, extensionData, extras, itList}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // All back-event overloads end here; the event is built later on the background thread, so
        // the caller returns at once.
        mHandler.post(new BackDataTask(pageId, pageName, itemId, itemName, tag, extensionData, extras, itList));
    }

    /**
     * The second argument fills the pageName slot (third position) of the full method, and playId
     * is left null.
     */
    public static void createClickData(String pageId, String pageName) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageId, null, pageName, null, null, null, null);
    }

    /**
     * Fills page fields only; item id, name, rank and extension are null.
     */
    public static void createClickData(String pageId, String playId,
                                       String pageName) {
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageId, playId, pageName, null, null, null, null);
    }

    /**
     * itemRank goes into the sixth slot of the full method, with item id and name null.
     */
    public static void createClickData(String pageId, String playId, String pageName, String itemRank) {
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName, itemRank}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageId, playId, pageName, null, null, itemRank, null);
    }

    /**
     * 组织数据
     *
     * @param pageId         页面传递Id
     * @param playId         页面传递id
     * @param pageName       页面名称
     * @param itemId         元素id
     * @param itemName       元素名称
     * @param itemRank       元素位置
     * @param extensionData1 扩展字段
     */
    public static void createClickData(String pageId, String playId,
                                       String pageName, String itemId, String itemName, String itemRank,
                                       String extensionData1) {
        // Adds a null item list and forwards to the full click-event method.
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName, itemId, itemName, itemRank, extensionData1}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageId, playId, pageName, itemId, itemName, itemRank, extensionData1, null);
    }

    public static void createClickData(String pageId, String playId,
                                       String pageName, String itemId, String itemName, String itemRank,
                                       String extensionData1, List<ItemBean> itList) {
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName, itemId, itemName, itemRank, extensionData1, itList}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every click-event overload ends here, posting one ClickDataTask to the background
        // thread.
        mHandler.post(new ClickDataTask(pageId, playId, pageName, itemId, itemName, itemRank, extensionData1, itList));
    }

    /**
     * Carries an item list but no play id or single item fields.
     */
    public static void createClickData(String pageId, String pageName, List<ItemBean> itList) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName, itList}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageId, null, pageName, null, null, null, null, itList);
    }

    /**
     * A notice back event is an ordinary back event with only page id, page name and item id set.
     */
    public static void createNoticeBackData(String pageId, String pageName,
                                            String itemId) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName, itemId}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(pageId, pageName, itemId, null, null, null, null);
    }

    /**
     * A notice click event is an ordinary click event with playId null and only page and item id
     * set.
     */
    public static void createNoticeClickData(String pageId, String pageName,
                                             String itemId) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName, itemId}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageId, null, pageName, itemId, null, null, null);
    }

    /**
     * A notice view event is an ordinary view event with playId null and item id and name set.
     */
    public static void createNoticeViewData(String pageId, String pageName,
                                            String itemId, String itemName) {
        if (PatchProxy.proxy(new Object[]{pageId, pageName, itemId, itemName}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageId, null, pageName, itemId, itemName, null, null);
    }

    /**
     * Shortest view-event form; every field other than the page id is null.
     */
    public static void createViewData(String pageId) {
        if (PatchProxy.proxy(new Object[]{pageId}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageId, null, null, null, null, null, null);
    }

    /**
     * Unlike createBackData(pageId, pageName), the second argument here fills the itemName slot,
     * and pageName stays null.
     */
    public static void createViewData(String pageId, String itemName) {
        if (PatchProxy.proxy(new Object[]{pageId, itemName}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageId, null, null, null, itemName, null, null);
    }

    /**
     * Fills page fields only; item fields and extension are null.
     */
    public static void createViewData(String pageId, String playId,
                                      String pageName) {
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageId, playId, pageName, null, null, null, null);
    }

    /**
     * itemRank goes into the sixth slot of the full method, with item id and name null.
     */
    public static void createViewData(String pageId, String playId,
                                      String pageName, String itemRank) {
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName, itemRank}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageId, playId, pageName, null, null, itemRank, null);
    }

    /**
     * 组织数据
     *
     * @param pageId         页面传递Id
     * @param playId         页面传递id
     * @param pageName       页面名称
     * @param itemId         元素id
     * @param itemName       元素名称
     * @param itemRank       元素位置
     * @param extensionData1 扩展字段
     */
    public synchronized static void createViewData(String pageId, String playId,
                                                   String pageName, String itemId, String itemName, String itemRank,
                                                   String extensionData1) {
        // Holds the class lock while it calls the synchronized eight-argument overload; Java's
        // reentrant monitors let the same thread take that lock again.
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName, itemId, itemName, itemRank, extensionData1}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageId, playId, pageName, itemId, itemName, itemRank, extensionData1, null);
    }

    public synchronized static void createViewData(String pageId, String playId,
                                                   String pageName, String itemId, String itemName, String itemRank,
                                                   String extensionData1, List<ItemBean> itList) {
        if (PatchProxy.proxy(new Object[]{pageId, playId, pageName, itemId, itemName, itemRank, extensionData1, itList}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view-event overload ends here, posting one ViewDataTask to the background thread.
        mHandler.post(new ViewDataTask(pageId, playId, pageName, itemId, itemName, itemRank, extensionData1, itList));
    }

    /**
     * Carries only a page id and an item list; all other fields are null.
     */
    public static void createViewData(String pageId, List<ItemBean> itList) {
        if (PatchProxy.proxy(new Object[]{pageId, itList}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageId, null, null, null, null, null, null, itList);
    }
}
