/*
 * Routes host ad requests to network adapter plugins and places their views in per-Activity
 * containers. At attach, loadConfig reads adapter class names and loadPlugin keeps each
 * BaseAdAdapter whose init succeeds; lifecycle calls then fan out to all of them. loadAd parses a
 * host string into an AdRequest stored by id in requests, and later show, close, check and state
 * calls look that request up by id, merge the new parameters in and pass it to the adapter it
 * names or to SlotManager. Container methods run on the main thread and share displayState,
 * visibilityState, bannerWidth and layoutWidth.
 */
package ads.mediation.base.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nativebridge.bddlup;
import com.qq.e.base.IInApp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import ads.mediation.base.slot.AdSlot;
import ads.mediation.base.util.ParamUtil;
import ads.mediation.sdk.base.common.ConfigLoader;
import ads.mediation.sdk.base.common.Logger;
import ads.mediation.sdk.base.common.MainThreadRunner;
import app.asset.crypto.TaskRunner;
import ads.mediation.sdk.base.config.ConfigHolder;
import ads.mediation.sdk.base.config.model.ConfigInitializer;
import ads.mediation.sdk.base.config.model.LoadTracker;
import ads.mediation.sdk.base.config.model.PlacementFilter;
import app.cache.base.common.manager.ManagerBase;
import ads.mediation.sdk.core.device.DeviceInfo;
import ads.mediation.sdk.core.lifecycle.ActivityMonitor;
import ads.mediation.sdk.core.params.ParamCache;
import ads.mediation.sdk.core.storage.prefs.PrefStore;
import ads.strings.codec.impl.decode.StringDecoder;
import ads.strings.codec.impl.decode.StringDecoder2;

/**
 * One instance is obtained through ManagerBase.getInstance; its public fields are also read and
 * changed from Runnables posted to the main thread.
 */
public final class MediationManager extends ManagerBase {

    /**
     * Adapter class names shared by all instances; loadConfig clears and refills it without
     * duplicates, and init loads one plugin per entry.
     */
    public static final List<String> configEntries = new ArrayList<>();

    /**
     * Keyed by the Activity's hashCode as a decimal string; each value maps source names to the
     * FrameLayouts createContainer added to that Activity, and activityOnDestroy drops the entry.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> activityLayouts = new ConcurrentHashMap<>();

    /**
     * Set by both application callbacks; loadConfig passes it to ConfigLoader, so it has to be set
     * before loadConfig runs.
     */
    public Application application = null;

    /**
     * Adapters in config order, holding only those whose init returned true; findAdapter returns
     * the first one whose name matches.
     */
    public List<BaseAdAdapter> plugins = new ArrayList<>();

    /**
     * Requests by id: loadAd adds or replaces, releaseAll and removeRequest drop, and showRequest
     * and checkRequest prune finished ones once more than 30 are held.
     */
    public ConcurrentHashMap<Integer, AdRequest> requests = new ConcurrentHashMap<>();

    /**
     * Width of the bottom banner container, set by createContainer: -1 is MATCH_PARENT, otherwise
     * three fifths of the screen's longer side.
     */
    public int bannerWidth = -1;

    public boolean enabled = true;

    /**
     * Either 1 or 0: hideLayouts sets 0 and returns early when it is already 0, refreshLayouts
     * sets 1 and returns early when it is already 1, so each posts work only on a change.
     */
    public int visibilityState = 1;

    /**
     * Read here but not set by this class: 1 makes the layout methods resize containers, 2 makes
     * them resize and change visibility, any other value changes visibility only.
     */
    public int displayState = 0;

    /**
     * Saved banner width, with -3 meaning none saved; -3 is neither MATCH_PARENT (-1) nor
     * WRAP_CONTENT (-2), so it cannot clash with a real width.
     */
    public int layoutWidth = -3;

    /**
     * Builds a main-looper Handler and keeps no reference to it; main-thread work goes through
     * MainThreadRunner instead.
     */
    public MediationManager() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * These static accessors let the posted Runnables read and write the fields; setLayoutWidth
     * returns the value it stores.
     */
    public static int getBannerWidth(MediationManager b) {
        return b.bannerWidth;
    }

    public static int setLayoutWidth(MediationManager b, int i) {
        b.layoutWidth = i;
        return i;
    }

    public static int getDisplayState(MediationManager b) {
        return b.displayState;
    }

    /**
     * Fetches the shared instance from ManagerBase's per-class registry and casts it.
     */
    public static MediationManager getInstance() {
        return (MediationManager) ManagerBase.getInstance(MediationManager.class);
    }

    public static int getLayoutWidth(MediationManager b) {
        return b.layoutWidth;
    }

    /**
     * Called from applicationAttachBaseContext after loadConfig; calling it again creates every
     * listed adapter again and adds the new instances to plugins.
     */
    public final void init() {
        for (String str : configEntries) {
            loadPlugin(str);
        }
    }

    public void activityOnCreate(Activity activity) {
    }

    /**
     * Destroys every plugin, not only those used in this Activity, then forgets the Activity's
     * containers so a later Activity gets new ones.
     */
    public void activityOnDestroy(Activity activity) {
        for (BaseAdAdapter ad : this.plugins) {
            if (ad != null) {
                ad.onDestroy();
            }
        }
        String id = "" + activity.hashCode();
        if (this.activityLayouts.containsKey(id)) {
            this.activityLayouts.remove(id);
        }
    }

    /**
     * Pause goes to every plugin; the Activity itself is not passed on.
     */
    public void activityOnPause(Activity activity) {
        for (BaseAdAdapter ad : this.plugins) {
            if (ad != null) {
                ad.onPause();
            }
        }
    }

    /**
     * Logs, then forwards resume to every plugin, skipping null entries.
     */
    public void activityOnResume(Activity activity) {
        Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 72));
        for (BaseAdAdapter ad : this.plugins) {
            if (ad != null) {
                ad.onResume();
            }
        }
    }

    /**
     * The order matters: the Application is stored first because loadConfig hands it to
     * ConfigLoader, the plugins are created before they receive the attach call, and the config
     * initializer and ParamUtil run last.
     */
    public void applicationAttachBaseContext(Application application, Context ctx) {
        this.application = application;
        loadConfig();
        init();
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationAttachBaseContext(application, ctx);
            }
        }
        ConfigInitializer initializer = ConfigHolder.initializer;
        if (initializer != null) {
            initializer.initialize();
        }
        ParamUtil.init();
    }

    /**
     * Forwards onCreate to the plugins created during attach; if attach has not run, plugins is
     * empty and nothing is forwarded.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationOnCreate(application);
            }
        }
    }

    /**
     * Reads the adapter class names from the configuration entries.
     */
    public void loadConfig() {
        // Clearing first makes each call replace the list; if reading or parsing the stored config
        // throws, the method returns with the list empty, so init loads no adapter.
        configEntries.clear();
        List<?> vec;
        try {
            // The config text comes from PrefStore under a fixed key, and ConfigLoader turns it
            // into a list of entries.
            String str = PrefStore.getInstance().getString(StringDecoder2.decode(new byte[]{}, 190));
            vec = ConfigLoader.parse(this.application, str);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = StringDecoder.decode(new byte[]{}, 178);
        try {
            Logger.debugPlain(tag, StringDecoder2.decode(new byte[]{}, 38) + vec.size());
            for (int i = 0; i < vec.size(); i++) {
                // Each entry is one XML document; the text of the first element with a fixed tag
                // name is taken as an adapter class name, and a name already listed is skipped.
                // Any exception, such as a non-String entry or malformed XML, ends the loop but
                // keeps the names found so far.
                String value = (String) vec.get(i);
                // getBytes uses the platform default charset to feed the parser.
                Element ele = newDocumentBuilderFactory().newDocumentBuilder().parse(new ByteArrayInputStream(value.getBytes())).getDocumentElement();
                if (ele != null) {
                    Element root = (Element) ele.getElementsByTagName(StringDecoder.decode(new byte[]{}, 179)).item(0);
                    if (root != null) {
                        if (!configEntries.contains(root.getTextContent())) {
                            configEntries.add(root.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps external entities out of the parsed configuration
    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
        }
        factory.setExpandEntityReferences(false);
        return factory;
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Used by showAdInView: takes the top Activity from ActivityMonitor and gives null when there
     * is none, when the request's placement is neither of two fixed values, or when the source is
     * one of two fixed names; otherwise returns that Activity's container for the source, creating
     * it if needed.
     */
    public FrameLayout getContainer(String source, AdRequest request) {
        Activity activity = ActivityMonitor.getInstance().getTopActivity();
        String info = StringDecoder2.decode(new byte[]{}, 61) + (activity != null ? activity.getLocalClassName() : null);
        Logger.debugTagged(StringDecoder.decode(new byte[]{}, 100), info);
        if (activity == null) {
            return null;
        }
        if (!request.getPlacement().equals(StringDecoder.decode(new byte[]{}, 11))
                && !request.getPlacement().equals(StringDecoder.decode(new byte[]{}, 37))) {
            return null;
        }
        if (!source.equals(StringDecoder2.decode(new byte[]{}, 87))
                && !source.equals(StringDecoder.decode(new byte[]{}, 213))) {
            return createContainer(activity, source);
        }
        return null;
    }

    /**
     * On the main thread: with displayState 1 a fixed container is shrunk to 1 by 1 pixel,
     * otherwise it is made INVISIBLE; a missing container is left alone.
     */
    public void setupLayouts() {
        MainThreadRunner.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = MediationManager.this.findLayout(StringDecoder.decode(new byte[]{}, 217));
                String info = StringDecoder2.decode(new byte[]{}, 6) + MediationManager.getDisplayState(MediationManager.this);
                Log.i(StringDecoder2.decode(new byte[]{}, 198), info);
                if (layout != null) {
                    if (MediationManager.getDisplayState(MediationManager.this) != 1) {
                        layout.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        params.height = 1;
                        params.width = 1;
                        layout.setLayoutParams(params);
                    }
                }
            }
        });
    }

    public void refreshLayouts() {
        // The flag is set before posting, so a second call made before the Runnable runs also
        // returns here and only one Runnable is posted.
        if (this.visibilityState == 1) {
            return;
        }
        Logger.debugTagged(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 37));
        this.visibilityState = 1;
        MainThreadRunner.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout topLayout = MediationManager.this.findLayout(StringDecoder2.decode(new byte[]{}, 68));
                FrameLayout bottomLayout = MediationManager.this.findLayout(StringDecoder.decode(new byte[]{}, 43));
                String bottomInfo = StringDecoder2.decode(new byte[]{}, 107)
                        + bottomLayout
                        + StringDecoder2.decode(new byte[]{}, 207) + (bottomLayout != null ? bottomLayout.getChildCount() : 0);
                Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 133), bottomInfo);
                String topInfo = StringDecoder2.decode(new byte[]{}, 100)
                        + topLayout
                        + StringDecoder.decode(new byte[]{}, 215) + (topLayout != null ? topLayout.getChildCount() : 0);
                Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 29), topInfo);
                // If either of the two other containers holds a child, the banner is hidden again
                // through hideLayouts instead of shown, and the Runnable stops; && binds before
                // ||, so each side is a null check plus a child count.
                if (topLayout != null && topLayout.getChildCount() > 0 || bottomLayout != null && bottomLayout.getChildCount() > 0) {
                    MediationManager.this.hideLayouts();
                    return;
                }
                FrameLayout view = MediationManager.this.findLayout(StringDecoder2.decode(new byte[]{}, 214));
                if (view != null) {
                    int state = MediationManager.getDisplayState(MediationManager.this);
                    if (state != 1) {
                        // With displayState 2 the size is restored and the view made VISIBLE; with
                        // any value other than 1 or 2 only visibility changes.
                        if (state == 2) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.height = -2;
                            // Width is the one hideLayouts saved, else bannerWidth, and the saved
                            // value is then reset to -3. A saved 1200 gives width 1200 and leaves
                            // layoutWidth -3, so a later restore with nothing saved uses
                            // bannerWidth.
                            params.width = MediationManager.getLayoutWidth(MediationManager.this) != -3 ? MediationManager.getLayoutWidth(MediationManager.this) : MediationManager.getBannerWidth(MediationManager.this);
                            MediationManager.setLayoutWidth(MediationManager.this, -3);
                            view.setLayoutParams(params);
                        }
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // displayState 1 restores the width and WRAP_CONTENT height without
                        // touching visibility, undoing the 1 by 1 pixel shrink of hideLayouts.
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view.getLayoutParams();
                        String info = StringDecoder.decode(new byte[]{}, 84)
                                + MediationManager.getBannerWidth(MediationManager.this)
                                + StringDecoder2.decode(new byte[]{}, 112) + params2.width
                                + StringDecoder2.decode(new byte[]{}, 50) + MediationManager.getLayoutWidth(MediationManager.this);
                        Logger.debugTagged(StringDecoder.decode(new byte[]{}, 115), info);
                        params2.height = -2;
                        params2.width = MediationManager.getLayoutWidth(MediationManager.this) != -3 ? MediationManager.getLayoutWidth(MediationManager.this) : MediationManager.getBannerWidth(MediationManager.this);
                        MediationManager.setLayoutWidth(MediationManager.this, -3);
                        view.setLayoutParams(params2);
                    }
                }
            }
        });
    }

    /**
     * Called from showRequest: when the source or ad type matches fixed values, moves a fixed
     * container according to the request's index.
     */
    public final void notifyAdLoaded(AdRequest request) {
        String source = request.getSource();
        String adType = request.getAdType();
        String info = StringDecoder2.decode(new byte[]{}, 62) + source
                + StringDecoder.decode(new byte[]{}, 192) + adType
                + StringDecoder.decode(new byte[]{}, 255) + request.getIndex();
        Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 122), info);
        if (TextUtils.equals(source, StringDecoder2.decode(new byte[]{}, 138))
                || TextUtils.equals(source, StringDecoder.decode(new byte[]{}, 3))
                || TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 3))
                || TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 143))) {
            try {
                int index = request.getIndex();
                FrameLayout frameLayout = findLayout(StringDecoder.decode(new byte[]{}, 171));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                // Indexes below 100 dock the container at the bottom center; 100 and above dock it
                // at the top and store the index minus 100 in the request, so index 103 gives top
                // and a stored "3", while index 5 gives bottom.
                if (index < 100) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    int index2 = index - 100;
                    String key = StringDecoder.decode(new byte[]{}, 245);
                    request.putParam(key, "" + index2);
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                frameLayout.setLayoutParams(params);
            } catch (Exception e) {
                // Reached when no container is found or its params are not FrameLayout params; the
                // gravity is then left as it was.
                Logger.warn(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 9), e);
            }
        }
    }

    /**
     * Takes the stored request with the string's id, merging its parameters in; an id that is not
     * stored gives null and nothing happens. A found request is set PENDING and dropped from
     * AdContext's pending set.
     */
    public void loadAdById(String str) {
        final AdRequest adRequest = putRequest(ParamUtil.parse(str));
        if (adRequest != null) {
            adRequest.setPending();
            AdContext.getInstance().removePending(adRequest);
        }
        final BaseAdAdapter baseAdAdapterFindAdapter = adRequest != null ? findAdapter(adRequest.getName()) : null;
        if (baseAdAdapterFindAdapter != null) {
            MainThreadRunner.runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        String source = adRequest.getSource();
                        // For two fixed sources the cached slot for this id is dropped before the
                        // adapter clears its timed-out ad; releaseAll then removes finished and
                        // discarded requests. Any Throwable is only logged.
                        if (source.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 4))
                                || source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 77))) {
                            SlotManager.getInstance().removeSlot(adRequest.getId());
                        }
                        baseAdAdapterFindAdapter.clearTimeOutAd(adRequest);
                        MediationManager.this.releaseAll();
                    } catch (Throwable e) {
                        Logger.debugPlain(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 68));
                    }
                }
            });
        }
    }

    /**
     * Merges the closing request's parameters into the stored request with the same id and closes
     * that one; an unknown id does nothing.
     */
    public void notifyAdClosed(AdRequest request) {
        String info = StringDecoder.decode(new byte[]{}, 188) + request;
        Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 160), info);
        AdRequest req = findRequestBySlot(request.getId());
        if (req != null) {
            req.copyFrom(request);
            String mediation = req.getName();
            BaseAdAdapter ad = findAdapter(mediation);
            String details = StringDecoder2.decode(new byte[]{}, 228) + mediation
                    + StringDecoder2.decode(new byte[]{}, 108) + request.getPlacement()
                    + StringDecoder.decode(new byte[]{}, 26) + request.getSource()
                    + StringDecoder2.decode(new byte[]{}, 187)
                    + request.getAdType();
            Logger.debugTagged(StringDecoder.decode(new byte[]{}, 126), details);
            // The first source check ignores case, the other two do not. Sources matching the
            // first two, and the third when createSlot finds a cached slot, are closed through
            // SlotManager; every other request goes to its adapter's closeAD, or is only logged
            // when no adapter has its name. createSlot runs only for the third source and also
            // merges the parameters into the slot's request.
            if (!req.getSource().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 123))
                    && !TextUtils.equals(req.getSource(), StringDecoder.decode(new byte[]{}, 110))
                    && (!TextUtils.equals(req.getSource(), StringDecoder2.decode(new byte[]{}, 102))
                    || createSlot(request) == null)) {
                if (ad != null) {
                    ad.closeAD(req);
                } else {
                    String message = StringDecoder2.decode(new byte[]{}, 172) + mediation;
                    Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 207), message);
                }
            } else {
                SlotManager.getInstance().closeRequest(req.getId());
            }
        }
    }

    /**
     * Returns the Activity's container for a source, building a shared set on first use per
     * Activity; containers are added with addContentView in the order shown, so later ones draw
     * over earlier ones.
     */
    public final FrameLayout createContainer(Activity activity, String source) {
        String id = "" + activity.hashCode();
        HashMap<String, FrameLayout> map = this.activityLayouts.get(id);
        if (map != null) {
            if (map.containsKey(source)) {
                return map.get(source);
            }
        } else {
            // The first call for an Activity adds seven containers, several under two source keys:
            // three full-screen ones, one full-screen with bottom gravity, the bottom banner, one
            // of 1 by 1 pixel and one of WRAP_CONTENT size.
            map = new HashMap<>();
            FrameLayout layout = new FrameLayout(activity);
            layout.setTag(StringDecoder2.decode(new byte[]{}, 21));
            activity.addContentView(layout, new FrameLayout.LayoutParams(-1, -1));
            map.put(StringDecoder.decode(new byte[]{}, 235), layout);
            FrameLayout layout1 = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layout1.setTag(StringDecoder2.decode(new byte[]{}, 234));
            activity.addContentView(layout1, params);
            map.put(StringDecoder.decode(new byte[]{}, 32), layout1);
            map.put(StringDecoder.decode(new byte[]{}, 80), layout1);
            FrameLayout layout2 = new FrameLayout(activity);
            layout2.setTag(StringDecoder2.decode(new byte[]{}, 247));
            WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 220));
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Work with the portrait orientation of the screen
            if (widthPixels >= heightPixels) {
                int tmp = heightPixels;
                heightPixels = widthPixels;
                widthPixels = tmp;
            }
            // The ratio uses the portrait sides: 1800 by 2000 gives 0.9, above 0.8, so bannerWidth
            // is 2000 * 3 / 5 = 1200; 1080 by 2160 gives 0.5, so bannerWidth is -1 (full width)
            // unless the device layout mode is 0.
            if ((float) widthPixels / heightPixels > 0.8
                    || DeviceInfo.getInstance().getLayoutMode() == 0) {
                this.bannerWidth = heightPixels * 3 / 5;
            } else {
                this.bannerWidth = -1;
            }
            String info = StringDecoder2.decode(new byte[]{}, 45) + this.bannerWidth
                    + StringDecoder.decode(new byte[]{}, 152) + metrics.heightPixels;
            Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 213), info);
            // The banner container is bannerWidth wide, WRAP_CONTENT high and docked at the bottom
            // center.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(this.bannerWidth, -2);
            params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(layout2, params1);
            map.put(StringDecoder.decode(new byte[]{}, 0), layout2);
            map.put(StringDecoder2.decode(new byte[]{}, 164), layout2);
            FrameLayout layout3 = new FrameLayout(activity);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-1, -1);
            layout3.setTag(StringDecoder.decode(new byte[]{}, 219));
            activity.addContentView(layout3, params2);
            map.put(StringDecoder.decode(new byte[]{}, 209), layout3);
            map.put(StringDecoder.decode(new byte[]{}, 154), layout3);
            FrameLayout layout4 = new FrameLayout(activity);
            activity.addContentView(layout4, new FrameLayout.LayoutParams(1, 1));
            map.put(StringDecoder2.decode(new byte[]{}, 88), layout4);
            FrameLayout layout5 = new FrameLayout(activity);
            activity.addContentView(layout5, new FrameLayout.LayoutParams(-2, -2));
            map.put(StringDecoder2.decode(new byte[]{}, 49), layout5);
            FrameLayout layout6 = new FrameLayout(activity);
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(-1, -1);
            layout6.setTag(StringDecoder2.decode(new byte[]{}, 248));
            activity.addContentView(layout6, params3);
            map.put(StringDecoder.decode(new byte[]{}, 133), layout6);
            map.put(StringDecoder2.decode(new byte[]{}, 101), layout6);
            this.activityLayouts.put(id, map);
            // A source that is one of the preset keys gets its preset container; any other source
            // falls through.
            if (map.get(source) != null) {
                return map.get(source);
            }
        }
        // An unknown source gets its own full-screen container tagged with the source and put in
        // the map, so the next call returns it; this also covers a known Activity whose map lacks
        // the source.
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        layout.setTag(source);
        activity.addContentView(layout, params);
        map.put(source, layout);
        this.activityLayouts.put(id, map);
        return layout;
    }

    /**
     * Parses the host string into a new request and ignores strings without an "id" key; the
     * request is stored before the load is posted, replacing any request with the same id.
     */
    public void loadAd(String str) {
        final AdRequest request = new AdRequest();
        if (request.parse(str)) {
            synchronized (this) {
                this.requests.put(request.getId(), request);
                MainThreadRunner.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        String name = request.getName();
                        BaseAdAdapter ad = MediationManager.this.findAdapter(name);
                        if (ad != null) {
                            // For some sources a load listener caches the loaded slot in
                            // SlotManager under the request id, where later show and close calls
                            // look for it; a failure is only logged. Other sources get no listener
                            // here.
                            if (request.getSource().equals(StringDecoder2.decode(new byte[]{}, 2))
                                    || request.getSource().equals(StringDecoder.decode(new byte[]{}, 10))
                                    || request.getSource().contains(StringDecoder.decode(new byte[]{}, 171))
                                    || request.getSource().equals(StringDecoder2.decode(new byte[]{}, 49))) {
                                request.setLoadListener(new AdRequest.LoadListener() {
                                    @Override
                                    public void onLoaded(AdSlot slot) {
                                        SlotManager.getInstance().cacheSlot(request.getId(), slot);
                                        String info = StringDecoder2.decode(new byte[]{}, 93) + request.getId();
                                        Logger.debugTagged(StringDecoder.decode(new byte[]{}, 193), info);
                                    }

                                    @Override
                                    public void onFailed(String code, String message) {
                                        String info = StringDecoder.decode(new byte[]{}, 119) + request.getId();
                                        Logger.debugTagged(StringDecoder.decode(new byte[]{}, 251), info);
                                    }
                                });
                            }
                            // onLoadStart sets LOADING before the adapter is called, so the
                            // adapter's later onLoaded or onLoadFailed moves the status on from
                            // there; the load is counted per source whether or not it succeeds.
                            request.onLoadStart();
                            ad.loadAD(request);
                            AdStats.getInstance().recordLoad(request.getSource());
                        } else {
                            // With no adapter of that name the request fails with an empty code
                            // and becomes DISCARDED, so the next releaseAll removes it.
                            request.onLoadFailed("", StringDecoder.decode(new byte[]{}, 19) + name);
                            String info = StringDecoder2.decode(new byte[]{}, 151) + name;
                            Logger.debugTagged(StringDecoder.decode(new byte[]{}, 31), info);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same as notifyLoaded: SlotManager loads the ad for this code.
     */
    public void notifyStatus(String id) {
        notifyLoaded(id);
    }

    public void refresh(String code) {
    }

    /**
     * For two fixed ad types, runs invokeExternalMethod on TaskRunner 2000 ms later.
     */
    public final void scheduleExternalCall(AdRequest req) {
        if (req != null && req.getAdType().equals(StringDecoder2.decode(new byte[]{}, 231))
                || req.getAdType().equals(StringDecoder.decode(new byte[]{}, 25))) {
            TaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediationManager.this.invokeExternalMethod();
                }
            }, 2000L);
        }
    }

    /**
     * The host given to an adapter when the caller passes none; the Activity is resolved at each
     * call, not when the host is made.
     */
    public AdViewListener createAdListener(final AdRequest request) {
        return new BaseAdViewListener() {
            @Override
            public Activity getActivity() {
                return MediationManager.this.currentActivity();
            }

            @Override
            public void showInView(View view, String source) {
                // Marks the request SHOWN for two sources or one ad type before the view is
                // routed.
                if (request != null && (request.getSource().equals(StringDecoder2.decode(new byte[]{}, 198))
                        || request.getSource().equals(StringDecoder2.decode(new byte[]{}, 120))
                        || request.getAdType().equals(StringDecoder.decode(new byte[]{}, 10)))) {
                    request.markShown();
                }
                // Placements other than two fixed values go to a named container through showSlot,
                // one placement to a fixed container name. The two values go through showAdInView,
                // to a fixed container when the request is ready and to the source's otherwise; a
                // request just marked SHOWN above is not ready, since isReady excludes status 4.
                if (!request.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 132))
                        && !request.getPlacement().equals(StringDecoder.decode(new byte[]{}, 225))) {
                    if (request.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 57))) {
                        MediationManager.getInstance().showSlot(view, StringDecoder2.decode(new byte[]{}, 51));
                    } else {
                        MediationManager.getInstance().showSlot(view, source);
                    }
                } else if (request.isReady()) {
                    MediationManager.getInstance().showAdInView(view, StringDecoder.decode(new byte[]{}, 188), request);
                } else {
                    MediationManager.getInstance().showAdInView(view, source, request);
                }
            }
        };
    }

    /**
     * Prefers ActivityMonitor's current Activity and falls back to AppContext's through AdContext;
     * the result can still be null.
     */
    public Activity currentActivity() {
        Activity activityCurrentActivity = ActivityMonitor.getInstance().getCurrentActivity();
        if (activityCurrentActivity != null) {
            String info = StringDecoder.decode(new byte[]{}, 193) + activityCurrentActivity.getLocalClassName();
            Logger.debugPlain(StringDecoder.decode(new byte[]{}, 90), info);
        }
        return activityCurrentActivity == null ? AdContext.getInstance().getLastActivity() : activityCurrentActivity;
    }

    /**
     * getContainer may give null, and then showInViewInternal adds nothing.
     */
    public void showAdInView(View view, String nodeId, AdRequest request) {
        showInViewInternal(view, nodeId, getContainer(nodeId, request));
    }

    /**
     * Loads the class with this class's loader and keeps it only if it extends BaseAdAdapter, has
     * an accessible no-argument constructor and its init, given the current Activity, returns
     * true; any exception is printed and the class skipped.
     */
    public final void loadPlugin(String className) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = MediationManager.class.getClassLoader();
        try {
            assert classLoader != null;
            Class<BaseAdAdapter> superCls = BaseAdAdapter.class;
            Class<?> clsLoadClass = classLoader.loadClass(className);
            if (superCls.isAssignableFrom(clsLoadClass)) {
                BaseAdAdapter ad = (BaseAdAdapter) clsLoadClass.newInstance();
                if (ad.init(currentActivity())) {
                    this.plugins.add(ad);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative ids give null without a lookup.
     */
    public AdRequest findRequestBySlot(int index) {
        if (index < 0) {
            return null;
        }
        return this.requests.get(index);
    }

    /**
     * Looks the request up by the id under a fixed key; a missing map or key gives null, and a
     * non-numeric id throws NumberFormatException to the caller.
     */
    public final AdRequest findRequestFromMap(HashMap<String, String> params, boolean updates) {
        if (params == null) {
            return null;
        }
        String idStr = params.get(StringDecoder2.decode(new byte[]{}, 116));
        if (idStr == null) {
            return null;
        }
        AdRequest request = this.requests.get(Integer.parseInt(idStr));
        // Parameters are merged only when asked and when the map holds more than five entries, so
        // a map of five entries or fewer, such as an id alone, only looks up.
        if (updates && request != null && params.size() > 5) {
            request.update(params);
        }
        return request;
    }

    /**
     * Removes FINISHED and DISCARDED requests, clearing each one's load listener first; requests
     * in any other status stay. Holding the monitor keeps this sweep apart from loadAd's put.
     */
    public void releaseAll() {
        synchronized (this) {
            Iterator<Integer> it = this.requests.keySet().iterator();
            while (it.hasNext()) {
                Integer key = it.next();
                AdRequest request = this.requests.get(key);
                if (request != null && (request.getStatus() == AdRequest.STATUS_FINISHED
                        || request.getStatus() == AdRequest.STATUS_DISCARDED)) {
                    request.release();
                    it.remove();
                }
            }
        }
    }

    public boolean isAllowed(AdRequest adRequest) {
        return SlotManager.getInstance().isAllowed(adRequest);
    }

    /**
     * Shows a stored request; true means it was handed to an adapter or SlotManager, not that an
     * ad appeared.
     */
    public boolean showRequest(AdRequest request, final AdViewListener listener) {
        PlacementFilter filter = ConfigHolder.placementFilter;
        // When the placement filter is enabled and lists the placement, a request not yet loaded
        // gets an error code, is set PENDING and is refused.
        if (filter != null && filter.isEnabled()
                && ConfigHolder.placementFilter.contains(request.getPlacement())
                && !request.isLoaded()) {
            request.setError(StringDecoder2.decode(new byte[]{}, 5), "");
            Logger.debugPlain(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 164));
            request.markPending();
            return false;
        }
        // The stored request with the same id receives the incoming parameters and is the one
        // shown; without it the call is logged and refused.
        final AdRequest request2 = findRequestBySlot(request.getId());
        if (request2 != null) {
            HashMap<String, String> params = request2.getParams();
            // Its parameters go to ParamCache before the merge, so the cache gets the old values,
            // except for one fixed ad type.
            if (!request.getAdType().equals(StringDecoder2.decode(new byte[]{}, 113))) {
                ParamCache.putAll(params);
            }
            request2.copyFrom(request);
            String code = request2.getName();
            if (this.requests.size() > 30) {
                releaseAll();
            }
            String info = StringDecoder2.decode(new byte[]{}, 43) + request2.getSlots();
            Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 13), info);
            scheduleExternalCall(request2);
            final BaseAdAdapter otherAD = findAdapter(code);
            String loadType = request2.getSource();
            notifyAdLoaded(request2);
            // Without an adapter of that name the error is stored, the cached slot dropped and the
            // call refused.
            if (otherAD == null) {
                request2.setError("", StringDecoder2.decode(new byte[]{}, 94) + code);
                String message = StringDecoder.decode(new byte[]{}, 88) + code;
                Logger.debugTagged(StringDecoder.decode(new byte[]{}, 138), message);
                SlotManager.getInstance().removeSlot(request2.getId());
                return false;
            }
            // Status becomes DONE here and, on the adapter path, LOADING just after, so the
            // request stays out of releaseAll's sweep.
            request2.markDone();
            // Two fixed sources always go to SlotManager. Others go to SlotManager only when a
            // slot is cached and the source matches a third value; the rest open through the
            // adapter on TaskRunner, with the given host or a new one from createAdListener, and
            // true is returned before openAD runs.
            if (!loadType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 249))
                    && !loadType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 53))) {
                if (createSlot(request) != null) {
                    String state = request2.getSource();
                    if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 174), state)) {
                        return SlotManager.getInstance().registerRequest(request2, listener);
                    }
                }
                request2.markLoading();
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            otherAD.openAD(request2, listener);
                        } else {
                            otherAD.openAD(request2, MediationManager.this.createAdListener(request2));
                        }
                    }
                });
                return true;
            }
            return SlotManager.getInstance().registerRequest(request2, listener);
        }
        Logger.debugPlain(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 129));
        return false;
    }

    /**
     * Finds the stored request by the string's id, merging parameters, and asks its adapter on the
     * main thread to check the ad; unknown ids do nothing.
     */
    public void loadDelayed(String name) {
        final AdRequest request = putRequest(ParamUtil.parse(name));
        if (request != null) {
            synchronized (this) {
                MainThreadRunner.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        String mediation = request.getName();
                        BaseAdAdapter ad = MediationManager.this.findAdapter(mediation);
                        if (ad != null) {
                            ad.checkAD(request);
                        } else {
                            String info = StringDecoder2.decode(new byte[]{}, 151) + mediation;
                            Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 77), info);
                        }
                    }
                });
            }
        }
    }

    public void notifyLoaded(String code) {
        SlotManager.getInstance().loadAd(code);
    }

    /**
     * Finds the stored request, merging parameters, and runs notifyAdClosed for it on the main
     * thread.
     */
    public void closeAd(String slot) {
        final AdRequest request = putRequest(ParamUtil.parse(slot));
        if (request != null) {
            synchronized (this) {
                MainThreadRunner.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        MediationManager.this.notifyAdClosed(request);
                    }
                });
            }
        }
    }

    public void hideLayouts() {
        Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 108));
        // Returns early when already hidden; the flag is set before posting, so only one Runnable
        // is posted per change.
        if (this.visibilityState == 0) {
            return;
        }
        Logger.debugTagged(StringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 96));
        this.visibilityState = 0;
        MainThreadRunner.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout topLayout = MediationManager.this.findLayout(StringDecoder2.decode(new byte[]{}, 49));
                if (topLayout != null) {
                    int state = MediationManager.getDisplayState(MediationManager.this);
                    // With displayState 2 the container is shrunk and set GONE, with values other
                    // than 1 and 2 only set GONE, and with 1 only shrunk.
                    if (state != 1) {
                        if (state == 2) {
                            ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                            // The width is saved only when none is saved yet, so a second hide,
                            // which would read 1, cannot overwrite the real width; for example
                            // 1200 is saved, then the container becomes 1 by 1 pixel.
                            if (MediationManager.getLayoutWidth(MediationManager.this) == -3) {
                                MediationManager.setLayoutWidth(MediationManager.this, params.width);
                            }
                            params.height = 1;
                            params.width = 1;
                            topLayout.setLayoutParams(params);
                        }
                        topLayout.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams params2 = topLayout.getLayoutParams();
                        if (MediationManager.getLayoutWidth(MediationManager.this) == -3) {
                            MediationManager.setLayoutWidth(MediationManager.this, params2.width);
                        }
                        params2.height = 1;
                        params2.width = 1;
                        topLayout.setLayoutParams(params2);
                    }
                }
            }
        });
    }

    /**
     * Calls a no-argument method of a fixed class on a new instance through reflection, catching
     * every failure. The array is never filled, so the result is always {0, 0}.
     */
    public int[] invokeExternalMethod() {
        int[] result = {0, 0};
        Class<?> cls;
        try {
            cls = Class.forName(StringDecoder.decode(new byte[]{}, 50));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } catch (Throwable e) {
            return result;
        }
        String methodName = StringDecoder2.decode(new byte[]{}, 242);
        try {
            cls.getDeclaredMethod(methodName).invoke(cls.newInstance());
            return result;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } catch (Throwable e) {
            return result;
        }
    }

    public int getVisibilityState() {
        return this.visibilityState;
    }

    /**
     * Each part of the code is looked up as a stored request; the first part's request is shown,
     * and when there are several parts the whole code is stored in it under a fixed key. The full
     * parsed code is then merged in and showRequest runs on the main thread with a new host.
     */
    public void addRequest(String code) {
        List<AdRequest> requestList = getInstance().parseRequests(code);
        AdRequest request;
        if (requestList != null) {
            // split gives at least one part, so get(0) exists; it is null when that part's id is
            // not stored, and then nothing is shown.
            request = requestList.get(0);
            if (requestList.size() > 1) {
                request.putParam(StringDecoder2.decode(new byte[]{}, 128), code);
            }
        } else {
            request = null;
        }
        HashMap<String, String> mapInfo = ParamUtil.parse(code);
        if (request != null) {
            request.update(mapInfo);
            synchronized (this) {
                final AdRequest pending = request;
                MainThreadRunner.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        MediationManager.this.showRequest(pending, MediationManager.this.createAdListener(pending));
                    }
                });
            }
        }
    }

    public void onAdEvent(String code, int value) {
    }

    /**
     * Looks up by the id in the parsed string and merges parameters; empty input gives null.
     */
    public AdRequest findRequestByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return putRequest(ParamUtil.parse(name));
    }

    /**
     * Delegates to createRequest with all four numbers 0.
     */
    public AdSlot findAdSlot(String slot) {
        return createRequest(slot, 0, 0, 0, 0);
    }

    /**
     * Case-insensitive match on adapter name; the first match wins and no match gives null.
     */
    public BaseAdAdapter findAdapter(String mediation) {
        for (BaseAdAdapter ad : this.plugins) {
            if (ad != null && ad.getName().equalsIgnoreCase(mediation)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * findLayout may give null, and then nothing is added.
     */
    public void showSlot(View ad, String source) {
        showInViewInternal(ad, source, findLayout(source));
    }

    /**
     * On the main thread: displayState 1 restores a fixed container to MATCH_PARENT both ways,
     * other values make it VISIBLE. If it then holds a child while visibilityState is 1,
     * hideLayouts is called, which posts its own Runnable.
     */
    public void startLayouts() {
        MainThreadRunner.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout view = MediationManager.this.findLayout(StringDecoder.decode(new byte[]{}, 218));
                if (view != null) {
                    if (MediationManager.getDisplayState(MediationManager.this) != 1) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = -1;
                        params.width = -1;
                        view.setLayoutParams(params);
                    }
                    view.requestLayout();
                    if (view.getChildCount() > 0 && MediationManager.this.getVisibilityState() == 1) {
                        MediationManager.this.hideLayouts();
                    }
                }
            }
        });
    }

    /**
     * Refreshes the placement filter and resets the load tracker before each source load; returns
     * true once the load is posted, before it runs, and false when no adapter has the name, after
     * the refresh and reset have still run.
     */
    public boolean loadAdSource(final AdSource source) {
        PlacementFilter filter = ConfigHolder.placementFilter;
        if (filter != null) {
            filter.refresh();
        }
        LoadTracker tracker = ConfigHolder.loadTracker;
        if (tracker != null) {
            tracker.reset();
        }
        final BaseAdAdapter adapter = findAdapter(source.getAdapterName());
        if (adapter != null) {
            MainThreadRunner.runOnUi(new Runnable() {
                @Override
                public void run() {
                    adapter.loadAdSource(source);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * full marks the stored request FINISHED, so the next releaseAll drops it; otherwise only its
     * host state is set. Parameters are not merged.
     */
    public void registerRequest(String mapping, boolean full, int req) {
        AdRequest request = findRequestFromMap(ParamUtil.parse(mapping), false);
        if (request != null) {
            if (full) {
                request.markFinished();
            } else {
                request.setState(req);
            }
        }
    }

    /**
     * Builds a parameter string with bddlup.CciCCzjhsVoX from the name and the four numbers and
     * parses it; if it has a fixed key, a new request that is not stored is made from it and
     * createSlot returns the cached slot for its id, otherwise null.
     */
    public AdSlot createRequest(String name, int prev, int id, int cost, int size) {
        HashMap<String, String> data = ParamUtil.parse(bddlup.CciCCzjhsVoX(name, prev, id, cost, size, 0));
        if (data.containsKey(StringDecoder2.decode(new byte[]{}, 135))) {
            return createSlot(new AdRequest(data));
        }
        String info = StringDecoder2.decode(new byte[]{}, 89) + name;
        Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 254), info);
        return null;
    }

    /**
     * Empty input gives null; otherwise one entry per separated part, each the stored request for
     * that part's id or null.
     */
    public List<AdRequest> parseRequests(String req) {
        if (TextUtils.isEmpty(req)) {
            return null;
        }
        String[] parts = req.split(StringDecoder.decode(new byte[]{103}, 68));
        List<AdRequest> list = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            list.add(putRequest(ParamUtil.parse(parts[i])));
        }
        return list;
    }

    /**
     * A null layout adds nothing. Most sources first clear the layout's children; two sources keep
     * them.
     */
    public final void showInViewInternal(View view, String source, ViewGroup layout) {
        if (layout != null) {
            if (!StringDecoder.decode(new byte[]{}, 192).equals(source)
                    && !StringDecoder.decode(new byte[]{}, 165).equals(source)) {
                layout.removeAllViews();
            }
            // For two sources a view without params gets MATCH_PARENT width, WRAP_CONTENT height
            // and centered gravity, and params that are not FrameLayout params throw, are logged,
            // and the view is added as it is. Two other sources get a click listener that does
            // nothing.
            if (!StringDecoder.decode(new byte[]{}, 211).equals(source)
                    && !StringDecoder.decode(new byte[]{}, 118).equals(source)) {
                if (StringDecoder2.decode(new byte[]{}, 104).equals(source)
                        || StringDecoder.decode(new byte[]{}, 99).equals(source)) {
                    // Swallow clicks on the container
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else {
                try {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (lp == null) {
                        lp = new FrameLayout.LayoutParams(-1, -2);
                        lp.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(lp);
                } catch (Exception e) {
                    String message = e.getMessage();
                    Logger.error(StringDecoder2.decode(new byte[]{}, 226), message);
                }
            }
            // When the view already has a parent, that parent is added in its place; whatever is
            // added must not have a parent of its own, or addView throws.
            layout.addView(view.getParent() != null ? (View) view.getParent() : view);
        }
    }

    /**
     * An unknown id gives 0, the same as a stored request whose state was never set.
     */
    public int getRequestState(int slots) {
        AdRequest request = findRequestBySlot(slots);
        if (request != null) {
            return request.getState();
        }
        return 0;
    }

    /**
     * Removes the request from the map, drops its cached slot for two fixed sources and clears its
     * load listener; a null request does nothing.
     */
    public void removeRequest(AdRequest request) {
        if (request != null) {
            int id = request.getId();
            if (this.requests.containsKey(id)) {
                this.requests.remove(Integer.valueOf(id));
            }
            String name = request.getSource();
            if (name.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 232))
                    || name.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 130))) {
                SlotManager.getInstance().removeSlot(id);
            }
            request.release();
        }
    }

    /**
     * Lookup by id with parameter merging; merging happens under the rules of findRequestFromMap.
     */
    public final AdRequest putRequest(HashMap<String, String> data) {
        return findRequestFromMap(data, true);
    }

    /**
     * enabled starts true and this class never changes it.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns SlotManager's cached slot for the request id, first merging the request's parameters
     * into the slot's own request; null when no slot is cached or the request is null.
     */
    public AdSlot createSlot(AdRequest request) {
        if (request != null) {
            String info = StringDecoder2.decode(new byte[]{}, 221)
                    + request.getId()
                    + StringDecoder2.decode(new byte[]{}, 93) + request.getSource();
            Logger.error(StringDecoder.decode(new byte[]{}, 46), info);
            AdSlot slot = (AdSlot) SlotManager.getInstance().getSlot(request.getId());
            if (slot != null) {
                slot.getRequest().bindRequest(request);
            }
            return slot;
        }
        Logger.debugTagged(StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 229));
        return null;
    }

    /**
     * Merges the slot's request into the stored one with the same id, prunes past 30 requests,
     * schedules the delayed call and registers the slot with SlotManager. A missing slot, slot
     * request or stored request, or any exception, gives false.
     */
    public boolean checkRequest(AdSlot slot, AdViewListener listener) {
        if (slot != null && slot.getRequest() != null) {
            try {
                AdRequest req2 = slot.getRequest();
                AdRequest request = findRequestBySlot(req2.getId());
                HashMap<String, String> hashMap = req2.getParams();
                if (!req2.getAdType().equals(StringDecoder2.decode(new byte[]{}, 224))) {
                    ParamCache.putAll(hashMap);
                }
                request.copyFrom(req2);
                if (this.requests.size() > 30) {
                    releaseAll();
                }
                String tag = StringDecoder.decode(new byte[]{}, 71);
                Logger.debugTagged(tag, StringDecoder2.decode(new byte[]{}, 106) + req2);
                scheduleExternalCall(req2);
                return SlotManager.getInstance().addSlot(slot, listener);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the current Activity's container for the source, creating it if needed; null without
     * an Activity, and null for two fixed sources unless the Activity implements IInApp.
     */
    public FrameLayout findLayout(String source) {
        Activity activity = currentActivity();
        if (activity == null) {
            return null;
        }
        if (!source.equals(StringDecoder2.decode(new byte[]{}, 120))
                && !source.equals(StringDecoder2.decode(new byte[]{}, 106)) || activity instanceof IInApp) {
            return createContainer(activity, source);
        }
        return null;
    }
}
