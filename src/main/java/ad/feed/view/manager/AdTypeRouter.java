/*
 * Routes ad requests to six per-type managers created in the constructor. Until AdSdkStarter
 * reports started, loadAd queues callbacks in pendingLoads and routeAd queues them in pendingAds.
 * requestLoad starts the SDK with at most one call in flight. On success it replays pendingLoads
 * through route and pendingAds through routeAd, then clears both. closeAd, routeAd and showAd
 * share one type-to-manager mapping: four type strings go to the feed manager, two go to the
 * interstitial manager, and the rest go to one manager each. destroyAd instead hands the ad to
 * every manager.
 */
package ad.feed.view.manager;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;
import app.asset.crypto.Logger2;
import app.util.codec.StringDecoder;
import app.util.codec.StringDecoder2;

/**
 * 广告管理器
 **/
public class AdTypeRouter {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static AdTypeRouter instance = null;
    public InterstitialAdManager interstitialManager;
    public UnsupportedAdManager unsupportedManager;
    public RewardVideoAdManager rewardVideoManager;
    public SplashAdManager splashManager;
    public FeedAdManager adManager;
    public BannerAdManager bannerManager;
    /**
     * Insertion order is kept, so queued loads are replayed in arrival order. Queuing the same
     * callback again replaces its from value but keeps its original position.
     */
    public Map<AdCallback, String> pendingLoads = new LinkedHashMap<>();
    /**
     * Keyed by slot id as a string, so a second request for the same slot replaces the first.
     * HashMap gives no fixed replay order.
     */
    public Map<String, AdCallback> pendingAds = new HashMap<>();
    /**
     * Set on the first requestLoad and never cleared in this class. Together with the started
     * check, it limits the SDK to one init call.
     */
    public boolean requesting;

    /**
     * Each manager's init runs immediately after it is constructed, in the order banner,
     * unsupported, feed, splash, reward video, interstitial.
     */
    public AdTypeRouter() {
        bannerManager = new BannerAdManager();
        bannerManager.init();
        unsupportedManager = new UnsupportedAdManager();
        unsupportedManager.init();

        adManager = new FeedAdManager();
        adManager.init();

        splashManager = new SplashAdManager();
        splashManager.init();

        rewardVideoManager = new RewardVideoAdManager();
        rewardVideoManager.init();

        interstitialManager = new InterstitialAdManager();
        interstitialManager.init();
    }

    public static AdTypeRouter getInstance() {
        if (instance == null) {
            instance = new AdTypeRouter();
        }
        return instance;
    }

    /**
     * 关闭广告（传入AdCallback）
     */
    public void closeAd(AdCallback ad) {
        // A type that matches none of the ten cases leaves index at -1, and nothing is closed.
        String type = ad.getAdType();
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 45) + type);
        // 先按类型的哈希值匹配，再比较字符串得到分支序号
        int index = -1;
        // If the hash matches but the string does not, index stays -1, so a colliding string is
        // never routed to a manager.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringDecoder.decode(new byte[]{}, 102))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 160))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[]{}, 146))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 235))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 146))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringDecoder.decode(new byte[]{}, 70))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 93))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 64))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringDecoder.decode(new byte[]{}, 182))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder.decode(new byte[]{}, 117))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Indexes 0, 1, 2 and 6 all go to the feed manager, and 4 and 9 both go to the
        // interstitial manager.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                adManager.close(ad);
                break;
            case 3:
                bannerManager.close(ad);
                break;
            case 4:
                interstitialManager.close(ad);
                break;
            case 5:
                splashManager.close(ad);
                break;
            case 7:
                rewardVideoManager.close(ad);
                break;
            case 8:
                unsupportedManager.close(ad);
                break;
            case 9:
                interstitialManager.close(ad);
                break;
            default:
                break;
        }
    }

    // 开始加载广告，未初始化时先暂存并请求初始化
    public void loadAd(AdCallback ad, String from) {
        // Queued loads are later replayed through route with the same from value, just as the
        // started branch would route them now.
        if (!AdSdkStarter.getInstance().isStarted()) {
            pendingLoads.put(ad, from);
            requestLoad(ad.getPlacement(), from);
        } else {
            route(ad, from);
        }
    }

    // 以第一个参数为placement请求初始化
    public boolean start(String... args) {
        // An empty args array throws ArrayIndexOutOfBoundsException. The method returns true even
        // when requestLoad does nothing because the SDK has started or a start is in flight.
        requestLoad(args[0], null);
        return true;
    }

    // 请求加载广告
    public void requestLoad(String placement, String from) {
        // Both guards are needed: started covers later calls once init has run, and requesting
        // covers calls made while the posted init task is still waiting.
        if (AdSdkStarter.getInstance().isStarted()) return;
        if (requesting) return;
        requesting = true;
        // onSuccess runs after AdSdkStarter has set started, so route and routeAd see the SDK as
        // started and do not queue the ads again.
        AdSdkStarter.getInstance().init(placement, new AdSdkStarter.StartCallback() {
            @Override
            public void onSuccess() {
                Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 247) + pendingAds.size());
                // 处理等待的广告请求
                for (Map.Entry<AdCallback, String> pending : pendingLoads.entrySet()) {
                    route(pending.getKey(), pending.getValue());
                }
                // Both queues are cleared only after every entry has been routed.
                pendingLoads.clear();
                // 处理全部缓存广告的请求
                if (pendingAds != null && pendingAds.size() > 0) {
                    for (AdCallback pendingAd : pendingAds.values()) {
                        routeAd(pendingAd);
                    }
                    pendingAds.clear();
                }
            }
        });
    }

    // 将广告交给所有管理器
    public void destroyAd(AdCallback ad) {
        // Every manager receives the ad whatever its type, so each one has to ignore ads it does
        // not hold.
        bannerManager.destroy(ad);
        unsupportedManager.destroy(ad);
        adManager.destroy(ad);
        splashManager.destroy(ad);
        rewardVideoManager.destroy(ad);
        interstitialManager.destroy(ad);
    }

    // 处理广告请求
    public void routeAd(AdCallback ad) {
        String adType = ad.getAdType();
        // Queuing here does not call requestLoad, so these ads wait until another path starts the
        // SDK.
        if (!AdSdkStarter.getInstance().isStarted()) {
            // 暂存广告请求，以slotId为键
            pendingAds.put(ad.getSlotId() + "", ad);
            return;
        }
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 74) + adType + StringDecoder.decode(new byte[]{}, 13) + ad.getSlotId() + StringDecoder.decode(new byte[]{}, 226) + pendingAds.size());
        int index = -1;
        switch (adType.hashCode()) {
            case -2143881299:
                if (adType.equals(StringDecoder2.decode(new byte[]{}, 153))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (adType.equals(StringDecoder2.decode(new byte[]{}, 203))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (adType.equals(StringDecoder2.decode(new byte[]{}, 49))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 35))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (adType.equals(StringDecoder2.decode(new byte[]{}, 139))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (adType.equals(StringDecoder2.decode(new byte[]{}, 227))) {
                    index = 5;
                }
                break;
            case 108417:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 27))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (adType.equals(StringDecoder2.decode(new byte[]{}, 245))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 216))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (adType.equals(StringDecoder2.decode(new byte[]{}, 176))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                adManager.load(ad);
                break;
            case 3:
                bannerManager.load(ad);
                break;
            // Case 4 logs the type, slot id and label before handing the ad to the interstitial
            // manager, and case 9 below does the same.
            case 4: {
                String message = StringDecoder.decode(new byte[]{}, 124) + adType
                        + StringDecoder2.decode(new byte[]{}, 229)
                        + ad.getSlotId()
                        + StringDecoder.decode(new byte[]{}, 55) + ad.getLabel();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 16), message);
                interstitialManager.load(ad);
                break;
            }
            case 5:
                splashManager.load(ad);
                break;
            case 7: {
                String message = StringDecoder.decode(new byte[]{}, 40) + adType
                        + StringDecoder2.decode(new byte[]{}, 47)
                        + ad.getSlotId()
                        + StringDecoder2.decode(new byte[]{}, 70)
                        + ad.getLabel();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 180), message);
                // Reward video uses its manager's dedicated loadRewardVideo rather than a generic
                // load.
                rewardVideoManager.loadRewardVideo(ad);
                break;
            }
            case 8:
                unsupportedManager.load(ad);
                break;
            case 9: {
                String message = StringDecoder.decode(new byte[]{}, 96) + adType
                        + StringDecoder2.decode(new byte[]{}, 96)
                        + ad.getSlotId()
                        + StringDecoder2.decode(new byte[]{}, 170)
                        + ad.getLabel();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 112), message);
                interstitialManager.load(ad);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds an AdCallback from a map of six entries: type, name, label and from, plus two fixed
     * pairs. name is also the placement passed to the start request. The later requestLoad inside
     * loadAd stops at the requesting guard.
     */
    public void loadMapped(String type, String name, String label, String from) {
        if (!AdSdkStarter.getInstance().isStarted()) {
            requestLoad(name, from);
        }
        HashMap<String, String> mappedAd = new HashMap<>();
        mappedAd.put(StringDecoder2.decode(new byte[]{}, 217), type);
        mappedAd.put(StringDecoder2.decode(new byte[]{}, 152), name);
        mappedAd.put(StringDecoder2.decode(new byte[]{}, 199), label);
        mappedAd.put(StringDecoder2.decode(new byte[]{}, 174), from);
        mappedAd.put(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 10));
        mappedAd.put(StringDecoder2.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 201));
        loadAd(new AdCallback(mappedAd), from);
    }

    public final void route(AdCallback ad, String from) {
        // TextUtils.equals treats a null from as different from the constant, so a null from goes
        // to the feed manager's handle.
        if (TextUtils.equals(from, StringDecoder2.decode(new byte[]{}, 158))) {
            splashManager.fetch(ad);
        } else {
            adManager.handle(ad);
        }
    }

    /**
     * Uses the same type mapping as closeAd and routeAd; reward video is shown through
     * showRewardVideo.
     */
    public void showAd(AdCallback ad, AdListener listener) {
        String type = ad.getAdType();
        int index = -1;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 249))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 38))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[]{}, 238))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, 143))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 145))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 41))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(StringDecoder.decode(new byte[]{}, 132))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 124))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 3))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 121))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                adManager.show(ad, listener);
                break;
            case 3:
                bannerManager.show(ad, listener);
                break;
            case 4: {
                String message = StringDecoder2.decode(new byte[]{}, 106) + type
                        + StringDecoder.decode(new byte[]{}, 244)
                        + ad.getSlotId()
                        + StringDecoder.decode(new byte[]{}, 106) + ad.getLabel();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 208), message);
                interstitialManager.show(ad, listener);
                break;
            }
            case 5:
                splashManager.show(ad, listener);
                break;
            case 7: {
                String message = StringDecoder.decode(new byte[]{}, 239) + type
                        + StringDecoder.decode(new byte[]{}, 120)
                        + ad.getSlotId()
                        + StringDecoder.decode(new byte[]{}, 207) + ad.getLabel();
                Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 54), message);
                rewardVideoManager.showRewardVideo(ad, listener);
                break;
            }
            case 8:
                unsupportedManager.show(ad, listener);
                break;
            case 9: {
                String message = StringDecoder2.decode(new byte[]{}, 172) + type
                        + StringDecoder2.decode(new byte[]{}, 172)
                        + ad.getSlotId()
                        + StringDecoder2.decode(new byte[]{}, 155)
                        + ad.getLabel();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 17), message);
                interstitialManager.show(ad, listener);
                break;
            }
            default:
                break;
        }
    }

    public void onActivity(Activity activity) {

    }

}
