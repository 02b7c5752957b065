/*
 * Relays app, activity, event and monetization callbacks to a list of StatsListener plugins, and
 * forwards some events to TrackerManager. The plugin list starts empty and is filled only by
 * applicationAttachBaseContext, which reads XML configs from an asset folder, takes a class name
 * from each and instantiates every distinct one that implements StatsListener. Most other methods
 * loop over that list in load order, so calls made before it is filled reach no listener. Event,
 * level and player-level calls also go through sendKeyBehavior, which probes TrackerManager once
 * and remembers whether it is usable.
 */
package com.ixredor.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.storage.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.cache.base.common.manager.ManagerBase;
import app.asset.config.store.crypto.ConfigLoader;
import app.asset.crypto.PrefsStore;
import app.cache.store.impl.session.Session;
import app.cache.api.TrackerManager;
import app.sdk.stats.StatsListener;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.StringDecoder2;
import app.share.bridge.ShareBridge;

public class AnalyticsManager extends ManagerBase {
    /**
     * Listeners in the order their class names first appeared in the configs; each
     * applicationAttachBaseContext call appends to it again.
     */
    private final List<StatsListener> listeners = new ArrayList<StatsListener>();
    /**
     * Probe state for TrackerManager: -1 not yet probed, 0 probe failed, 1 available.
     */
    private int sdkState = -1;
    /**
     * Set on the first init call so listener init and the start events run at most once.
     */
    private boolean initialized = false;

    /**
     * Collects class names first and instantiates them afterwards, so an IOException,
     * ParserConfigurationException or SAXException on one document ends the scan while the names
     * already collected are still loaded.
     */
    private void loadListeners(Context context) {
        List<String> listenerClassNames = new ArrayList<String>();

        try {
            ShareBridge bridge = ShareBridge.sharedInstance();
            String configFolder = bridge.prepare(StringDecoder2.decode(new byte[]{}, 167));
            List<String> configXmlList = ConfigLoader.loadAssetList(context, configFolder);
            // A null or empty asset list leaves the listener list unchanged.
            if (configXmlList == null || configXmlList.size() == 0) {
                return;
            }

            DocumentBuilderFactory dbf = null;
            DocumentBuilder builder = null;
            Document configXml = null;

            for (String xmlDoc : configXmlList) {
                dbf = DocumentBuilderFactory.newInstance();
                builder = dbf.newDocumentBuilder();
                // Each list entry is XML text, not a file name; getBytes uses the platform default
                // charset.
                configXml = builder.parse(new ByteArrayInputStream(xmlDoc.getBytes()));

                Element rootNode = configXml.getDocumentElement();
                if (rootNode == null) {
                    continue;
                }

                // Only the first element with this tag in each document counts; documents without
                // one are skipped.
                Element classNameNode = (Element)
                        rootNode.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 77)).item(0);
                if (classNameNode == null) {
                    continue;
                }
                String listenerClassName = classNameNode.getTextContent();
                // Duplicates across documents are dropped while first-seen order is kept, so a
                // class named in two configs gets one instance.
                if (!listenerClassNames.contains(listenerClassName)) {
                    listenerClassNames.add(classNameNode.getTextContent());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        for (String listenerClassName : listenerClassNames) {
            loadListener(listenerClassName, context);
        }

    }

    /**
     * Resolves the name with this class's own loader and keeps the instance only if the class
     * implements StatsListener. A missing class, a non-public or absent no-argument constructor,
     * or a throwing constructor is caught and that name is skipped.
     */
    private void loadListener(String statsListenerClassName, Context context) {
        if (statsListenerClassName == null) {
            return;
        }

        Class<?> clazz;
        ClassLoader classLoader = this.getClass().getClassLoader();

        try {
            Class<StatsListener> assignableClass = StatsListener.class;
            clazz = classLoader.loadClass(statsListenerClassName);
            if (assignableClass.isAssignableFrom(clazz)) {

                Class<StatsListener> listenerClass = (Class<StatsListener>) clazz;
                StatsListener listener = listenerClass.newInstance();
                listeners.add(listener);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Asks ManagerBase for the instance registered under this class and casts it.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) ManagerBase.getInstance(AnalyticsManager.class);
    }

    /**
     * Forwards to TrackerManager only once the probe has succeeded; params may be null.
     */
    public void sendKeyBehavior(String eventID, HashMap<String, String> params) {
        // The probe runs once: sdkState becomes 0 before the call and becomes 1 only if
        // getInstance returns. Any Throwable, such as a linkage error when the SDK is absent,
        // leaves it at 0 for good, and later calls skip the tracker.
        if (sdkState == -1) {
            sdkState = 0;
            try {
                // Probes whether the plugin SDK is available
                TrackerManager.getInstance();
                sdkState = 1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (sdkState == 1) {
            TrackerManager.getInstance().event(eventID, params);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (StatsListener sl : listeners) {
            sl.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (StatsListener sl : listeners) {
            sl.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (StatsListener sl : listeners) {
            sl.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (StatsListener sl : listeners) {
            sl.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (StatsListener sl : listeners) {
            sl.onResume(activity);
        }
    }

    /**
     * Listeners must be loaded here, before any other callback, since this is the only call that
     * fills the list. The context argument is unused; the application is passed to both the loader
     * and the listeners.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        // Load StatsListeners
        loadListeners(application);

        for (StatsListener sl : listeners) {
            sl.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (StatsListener sl : listeners) {
            sl.applicationOnCreate(application);
        }
    }

    public void bonus(double amount, int virtualCurrencyAmount) {
        for (StatsListener sl : listeners) {
            sl.bonus(amount, virtualCurrencyAmount);
        }
    }

    public void bonus(String currencyType, int currencyAmount, double localCurrencyAmount, int extraInfoType) {
        for (StatsListener sl : listeners) {
            sl.bonus(currencyType, currencyAmount, localCurrencyAmount, extraInfoType);
        }
    }

    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
        for (StatsListener sl : listeners) {
            sl.buy(item, itemNumber, priceInVirtualCurrency);
        }
    }

    /**
     * Any Throwable from a listener stops the loop, so later listeners are skipped, but the caller
     * sees no exception.
     */
    public void crashUpload(String title, HashMap<String, Object> params) {
        try {
            for (StatsListener sl : listeners) {
                sl.crashUpload(title, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * Ids with one fixed prefix get timing parameters from the session's elapsed seconds and go to
     * the map overload. Other ids go to the listeners' plain event and to the tracker with no
     * params.
     */
    public void event(Context context, String eventId) {
        if (!TextUtils.isEmpty(eventId)
                && eventId.startsWith(StringDecoder2.decode(new byte[]{}, 178))) {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            int startTimeSecs = Session.instance().elapsedSeconds();

            // Example: at 55 seconds one key gets the capped text "40" and a second key gets a
            // fixed marker; at 12 seconds a different key gets "12". Either way the last key holds
            // the real elapsed seconds, 55 or 12.
            if (startTimeSecs > 40) {
                paramsMap.put(StringDecoder.downloader(new byte[]{}, 198), "" + 40);
                paramsMap.put(StringDecoder.downloader(new byte[]{}, 189),
                        StringDecoder.downloader(new byte[]{}, 19));
            } else {
                paramsMap.put(StringDecoder.downloader(new byte[]{}, 232), "" + startTimeSecs);
            }
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 0), "" + startTimeSecs);

            event(context, eventId, paramsMap);
        } else {
            for (StatsListener sl : listeners) {
                sl.event(context, eventId);
            }
            sendKeyBehavior(eventId, null);
        }
    }

    /**
     * A null label falls back to the two-argument overload; otherwise the tracker gets a one-entry
     * map of eventId to label.
     */
    public void event(Context context, String eventId, String label) {
        if (label == null) {
            event(context, eventId);
        } else {
            for (StatsListener sl : listeners) {
                sl.event(context, eventId, label);
            }
            HashMap<String, String> kv = new HashMap<String, String>(1);
            kv.put(eventId, label);
            sendKeyBehavior(eventId, kv);
        }
    }

    public void event(Context context, String eventId, HashMap<String, String> kv) {
        try {
            // A null kv throws here and is caught below, so nothing is sent. Each listener and the
            // tracker get their own copy, so one receiver changing its map cannot alter what the
            // others see.
            HashMap<String, String> kvCopy = new HashMap<String, String>(kv);
            for (StatsListener sl : listeners) {
                sl.event(context, eventId, new HashMap<String, String>(kvCopy));
            }
            sendKeyBehavior(eventId, new HashMap<String, String>(kvCopy));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends an event whose parameter values are turned into text.
     */
    public void event(Context context, String eventId, Map<String, Object> kv) {
        // A null kv becomes an empty map. String.valueOf turns null values into the text "null".
        HashMap<String, String> map = new HashMap<String, String>();
        if (kv != null) {
            for (Map.Entry<String, Object> entry : kv.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        event(context, eventId, map);
    }

    /**
     * Goes to listeners only; the tracker is not called.
     */
    public void eventValue(Context context, String id,
                           HashMap<String, String> map, int du) {
        for (StatsListener sl : listeners) {
            sl.eventValue(context, id, map, du);
        }
    }

    public void failLevel(String level, String cause) {
        for (StatsListener sl : listeners) {
            sl.failLevel(level, cause);
        }
        // The tracker event id is a fixed prefix plus the level, so level "3" becomes that prefix
        // followed by "3".
        sendKeyBehavior(StringDecoder2.decode(new byte[]{}, 204) + level, null);
    }

    public void finishLevel(String level, String score) {
        for (StatsListener sl : listeners) {
            sl.finishLevel(level, score);
        }
        sendKeyBehavior(StringDecoder2.decode(new byte[]{}, 236) + level, null);
    }

    /**
     * Listener init runs before the start events, so listeners are ready to receive them.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;

            for (StatsListener sl : listeners) {
                sl.init(context);
            }

            // When the stored integer is 0, its default, 1 is written to a preference and an extra
            // event is sent. A fixed event follows on every first init.
            if (PrefsStore.getInt(StringDecoder.downloader(new byte[]{}, 133), 0) == 0) {
                PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 184), 1);
                event(context, StringDecoder2.decode(new byte[]{}, 58));
            }

            event(context, StringDecoder2.decode(new byte[]{}, 164));
        }
    }

    /**
     * Appends the Wi-Fi SSID, media volume, charging value and battery level to the caller's own
     * map, or to a new one when kv is null. Numbers become text through string concatenation. All
     * listeners share that one map, and the tracker is not called.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> kv) {
        if (kv == null) {
            kv = new HashMap<String, String>();
        }
        String ssid = DeviceInfo.getWifiSsid();
        kv.put(StringDecoder2.decode(new byte[]{}, 13), ssid);
        String volume = "" + DeviceInfo.getMediaVolume();
        kv.put(StringDecoder2.decode(new byte[]{}, 71), volume);
        String charge = "" + DeviceInfo.getChargingValue();
        kv.put(StringDecoder2.decode(new byte[]{}, 120), charge);
        String battery = "" + DeviceInfo.getBatteryLevel();
        kv.put(StringDecoder2.decode(new byte[]{}, 227), battery);

        for (StatsListener sl : listeners) {
            sl.event(context, eventId, kv);
        }
    }

    public void onPageEnd(String pageName) {
        for (StatsListener sl : listeners) {
            sl.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (StatsListener sl : listeners) {
            sl.onPageStart(pageName);
        }
    }

    public void pay(double value,
                    double amountInVirtualCurrency, int paySourceType) {
        for (StatsListener sl : listeners) {
            sl.pay(
                    value, amountInVirtualCurrency, paySourceType);
        }
    }

    public void pay(double amountInLocalCurrency,
                    String orderId, int itemNumber, double priceInLocalCurrency, int extraInfoType) {
        for (StatsListener sl : listeners) {
            sl.pay(amountInLocalCurrency, orderId, itemNumber, priceInLocalCurrency, extraInfoType);
        }
    }

    public void profileSignIn(String uid) {
        for (StatsListener sl : listeners) {
            sl.profileSignIn(uid);
        }
    }

    public void profileSignIn(String provider, String uid) {
        for (StatsListener sl : listeners) {
            sl.profileSignIn(provider, uid);
        }
    }

    public void profileSignOff() {
        for (StatsListener sl : listeners) {
            sl.profileSignOff();
        }
    }

    /**
     * Same handling as crashUpload: a throwing listener stops the remaining ones and the error is
     * only printed.
     */
    public void realTimeUpload(String title, HashMap<String, Object> params) {

        try {
            for (StatsListener sl : listeners) {
                sl.realTimeUpload(title, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    public void setAccountId(String aid) {
        for (StatsListener sl : listeners) {
            sl.setAccountId(aid);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (StatsListener sl : listeners) {
            sl.setFirstLaunchEvent(context, events);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (StatsListener sl : listeners) {
            sl.setOpenGLContext(gl);
        }
    }

    /**
     * The int level is appended to a fixed prefix to form the tracker event id.
     */
    public void setPlayerLevel(int level) {
        for (StatsListener sl : listeners) {
            sl.setPlayerLevel(level);
        }
        sendKeyBehavior(StringDecoder2.decode(new byte[]{}, 122) + level, null);
    }

    /**
     * The level string is appended to a fixed prefix to form the tracker event id, as in
     * finishLevel and failLevel.
     */
    public void startLevel(String level) {
        for (StatsListener sl : listeners) {
            sl.startLevel(level);
        }
        sendKeyBehavior(StringDecoder2.decode(new byte[]{}, 38) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> params) {
        for (StatsListener sl : listeners) {
            sl.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(String content) {
        for (StatsListener sl : listeners) {
            sl.trackCustomParameter(content);
        }
    }

    public void use(String item, int itemNumber, double priceInVirtualCurrency) {
        for (StatsListener sl : listeners) {
            sl.use(item, itemNumber, priceInVirtualCurrency);
        }
    }

}
