/*
 * Turns a native ad's request and loaded data into a view and tracks views and data in two
 * SparseArrays keyed by request id. dispatchNativeAd picks the view first by open type, then by
 * show type through getMsgViewByOpentype. It posts show 200 ms later on UiHandler. show installs a
 * close listener that clears both entries for the id, records the view and binds it to an
 * ActivityBridge. The close methods find a recorded view by id or request id and release it. A
 * splash view is held apart in nativeSplashView.
 */
package ads.sdk.nativead.internal.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.AdDetailActivity;

import java.util.List;

import ads.codec.text.string.decode.StringDecoder;
import ads.codec.text.string.decode.TextDecoder;
import ads.sdk.common.app.context.AppContextHolder;
import app.asset.crypto.Logger2;
import app.asset.crypto.UiHandler;
import app.ad.view.player.AdData;
import app.ad.view.player.NativeAdData;
import ads.view.nativead.BaseAdView;
import ads.view.nativead.CloseListener;
import ads.sdk.nativead.internal.view.NativePictureView;
import ads.sdk.nativead.internal.view.NativeInterstitialView;
import app.ads.doublecard.NativeAdLayout;
import sdk.core.ads.view.doublecard.DoubleCardAdView;
import app.ads.doublecard.NativeDefaultView;
import app.ads.doublecard.NativeExpressView;
import app.ads.doublecard.NativeFallbackView;
import ads.sdk.nativead.internal.view.NativeMediaView;
import app.ads.doublecard.NativeSplashAdView;
import app.ads.doublecard.NativeTextView;
import app.ads.doublecard.NativeVideoView;
import ads.mediation.base.ActivityBridge;
import ads.mediation.base.AdRegistry;
import ads.sdk.nativead.request.AdRequest;

public class NativeAdDispatcher {
    /**
     * Tag for this class's Logger2 calls, decoded once per instance.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 12);

    /**
     * Negative request ids are never stored in nativeViewArray, so for such a splash this field is
     * the only handle; showNatSplash releases it before replacing it.
     */
    private NativeSplashAdView nativeSplashView;
    /**
     * putNativeData keeps the first data stored for an id and ignores later puts until
     * removeNativeData clears it.
     */
    private SparseArray<AdData> nativeDataArray = new SparseArray();
    /**
     * An entry is added in show and removed only by the close listener show installs.
     */
    private SparseArray<BaseAdView> nativeViewArray = new SparseArray();

    /**
     * Picks the view class from the show type and, for some show types, from the network type. A
     * null result means nothing is shown here, and dispatchNativeAd treats it as failure unless
     * its own show-type check matches.
     */
    private BaseAdView getMsgViewByOpentype(Context context, AdRequest adRequest, NativeAdData videoAdView) {
        String showType = adRequest.getShowType();
        int adNetworkType = adRequest.getAdNetworkType();
        BaseAdView baseMsgView;
        String picPadUrl;
        List<AdRequest> adRequestList;
        if (showType.equals(StringDecoder.decode(new byte[]{}, 54))) {
            baseMsgView = new NativeFallbackView(context, videoAdView);
        } else if (showType.equals(StringDecoder.decode(new byte[]{}, 92))) {
            // Network type 5 gets the video view and types 6 to 8 the media view; e.g. type 7
            // gives NativeMediaView, and type 9 the default view.
            if (adNetworkType == 5) {
                baseMsgView = new NativeVideoView(context, videoAdView);
            } else if (adNetworkType > 5 && adNetworkType < 9) {
                baseMsgView = new NativeMediaView(context, videoAdView);
            } else {
                baseMsgView = new NativeDefaultView(context, videoAdView);
            }
        } else if (showType.equals(StringDecoder.decode(new byte[]{}, 170))) {
            switch (adNetworkType) {
                case 27:
                    // Type 27 looks up the requests registered under a parameter of this request;
                    // exactly two matches with a non-empty value build an express view from that
                    // value.
                    picPadUrl = adRequest.getParam(TextDecoder.decode(new byte[]{}, 158));
                    adRequestList = AdRegistry.getInstance().findRequests(picPadUrl);
                    if (!TextUtils.isEmpty(picPadUrl) && adRequestList != null && adRequestList.size() == 2) {
                        baseMsgView = new NativeExpressView(context, picPadUrl);
                    } else if (adRequestList != null && adRequestList.size() < 2) {
                        baseMsgView = new NativePictureView(context, videoAdView);
                    } else {
                        baseMsgView = null;
                    }
                    break;
                // Network types 16 to 18 share the interstitial view; every other type gets a
                // picture view.
                case 16:
                case 17:
                case 18:
                    baseMsgView = new NativeInterstitialView(context, videoAdView);
                    break;
                default:
                    baseMsgView = new NativePictureView(context, videoAdView);
            }
        } else if (showType.equals(TextDecoder.decode(new byte[]{}, 68))) {
            baseMsgView = new NativeSplashAdView(context, videoAdView);
        } else if (showType.equals(StringDecoder.decode(new byte[]{}, 51))) {
            // This view is built from the request rather than from the loaded data.
            baseMsgView = new DoubleCardAdView(context, adRequest);
        } else if (showType.equals(StringDecoder.decode(new byte[]{}, 214))) {
            // Opens the ad in its own activity; no view is created here
            Intent intent = new Intent(context, AdDetailActivity.class);
            intent.putExtra(TextDecoder.decode(new byte[]{}, 125), adRequest.getId());
            // context is the Application rather than an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            baseMsgView = null;
        } else {
            baseMsgView = null;
        }
        return baseMsgView;
    }

    /**
     * Installs the close cleanup, records the view under the request id, then binds it. Callers
     * are dispatchNativeAd after its delay, openEmbeddedAd and showNatSplash.
     */
    private void show(AdRequest adRequest, ActivityBridge bridge, BaseAdView baseMsgView) {
        baseMsgView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Any id other than -1, other negatives included, clears both arrays for that id;
                // -1 clears only nativeSplashView.
                if (adRequest.getId() != -1) {
                    NativeAdDispatcher.this.removeBaseNativeView(adRequest.getId());
                    NativeAdDispatcher.this.removeNativeData(adRequest.getId());
                } else {
                    NativeAdDispatcher.this.nativeSplashView = null;
                }
            }
        });
        // putBaseNativeView skips a negative id, so closeNativeAdById and eventCallBack cannot
        // reach such a view.
        NativeAdDispatcher.this.putBaseNativeView(adRequest.getId(), baseMsgView);
        if (bridge != null) {
            baseMsgView.bind(bridge);
        } else {
            // With no bridge passed, the view binds to whatever AdRegistry returns for the
            // request.
            ActivityBridge registeredBridge = AdRegistry.getInstance().getBridge(adRequest);
            baseMsgView.bind(registeredBridge);
        }
    }

    public boolean closeEmbeddedAd(AdRequest adRequest) {
        AdRequest adRequest1 = AdRegistry.getInstance().getRequestById(adRequest.getId());
        if (adRequest1 != null) {
            // The request is detached even when no view is recorded, and false is then returned.
            adRequest1.remove(adRequest);
            BaseAdView baseAdView = nativeViewArray.get(adRequest.getId());
            if (baseAdView != null) {
                baseAdView.release();
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the stored data, not the views, for a request whose reqId matches. It releases the
     * first match that has a recorded view and skips matches without one.
     */
    public void closeNativeAD(String reqID) {
        try {
            for (int index = 0; index < nativeDataArray.size(); index++) {
                AdData imgData = nativeDataArray.valueAt(index);
                AdRequest adRequest = imgData.getAdRequest();
                Logger2.debug(TextDecoder.decode(new byte[]{}, 59),
                        StringDecoder.decode(new byte[]{}, 86) + adRequest.getReqId());
                if (TextUtils.equals(adRequest.getReqId(), reqID)) {
                    BaseAdView baseAdView = nativeViewArray.get(adRequest.getId());
                    if (baseAdView != null) {
                        Logger2.infoTagged(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 119)
                                + adRequest.getId());
                        closeNativeAdById(adRequest.getId());

                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debugWithThrowable(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 225), e);
        }
    }

    public void closeNativeAdById(int nativeAdId) {
        BaseAdView nativeAdView = getBaseNativeViewById(nativeAdId);
        if (nativeAdView != null) {
            // The view stays in nativeViewArray here; its entry goes only when its close listener
            // runs.
            nativeAdView.release();
        }
    }

    /**
     * Returns true once a view is built and its show is posted, or for one show-type case that
     * needs no view. Returns false when data is missing, the open type is unknown or no view could
     * be built; the last two also report an error and drop the stored data.
     */
    public boolean dispatchNativeAd(AdRequest adRequest, ActivityBridge bridge) {
        Logger2.warn(TAG, TextDecoder.decode(new byte[]{}, 155) + adRequest.getId());
        BaseAdView baseMsgView = null;
        String openType = adRequest.getOpenType();
        AdData uiAdResBean = AdRegistry.getInstance().getAdData(adRequest);
        Context context = AppContextHolder.getInstance().getApplication();
        NativeAdData videoAdView = (NativeAdData) uiAdResBean;
        String reqID = adRequest.getAdName();
        // Missing data returns false without reporting an error or changing nativeDataArray.
        if (uiAdResBean == null) {
            Logger2.warn(TAG,
                    TextDecoder.decode(new byte[]{}, 115));
            return false;
        }

        if (openType.equals(TextDecoder.decode(new byte[]{}, 122))) {
            // For this open type, a show type other than one constant gets a text view: one
            // request parameter is first copied under another key, and a further parameter is set
            // afterwards. The matching show type goes through getMsgViewByOpentype.
            if (!adRequest.getShowType().equals(StringDecoder.decode(new byte[]{}, 69))) {
                adRequest.putParam(StringDecoder.decode(new byte[]{}, 195), adRequest.getParam(StringDecoder.decode(new byte[]{}, 226)));
                baseMsgView = new NativeTextView(context, videoAdView);
                adRequest.putParam(TextDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 68));
            } else {
                baseMsgView = getMsgViewByOpentype(context, adRequest, videoAdView);
            }
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 65))) {
            baseMsgView = new NativeSplashAdView(context, videoAdView);
        } else if (openType.equals(TextDecoder.decode(new byte[]{}, 173))) {
            baseMsgView = getMsgViewByOpentype(context, adRequest, videoAdView);
            // For this open type, a null view with one specific show type counts as success and
            // skips show.
            if (baseMsgView == null && TextDecoder.decode(new byte[]{}, 245).
                    equals(adRequest.getShowType())) {
                return true;
            }
        } else {
            // Unknown open types report an error naming the ad and drop its stored data.
            adRequest.reportError(StringDecoder.decode(new byte[]{}, 224), TextDecoder.decode(new byte[]{}, 228) + reqID);
            Logger2.warn(TAG, TextDecoder.decode(new byte[]{}, 138) + reqID);
            removeNativeData(adRequest.getId());
            return false;
        }

        // Also reached when getMsgViewByOpentype returns null; dropping the data lets the next
        // putNativeData for this id store fresh data.
        if (baseMsgView == null) {
            adRequest.reportError(StringDecoder.decode(new byte[]{}, 19), TextDecoder.decode(new byte[]{}, 113));
            Logger2.warn(TAG, TextDecoder.decode(new byte[]{}, 70));
            removeNativeData(adRequest.getId());
            return false;
        }

        // Copied into an effectively final local for the anonymous Runnable.
        BaseAdView finalBaseMsgView = baseMsgView;
        // true is returned before the view is recorded or bound, so for 200 ms a close by id finds
        // no view.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(adRequest, bridge, finalBaseMsgView);
            }
        }, 200);

        return true;
    }

    private BaseAdView getMsgViewByOpentype(Context context, List<AdRequest> adRequestList, List<NativeAdData> videoAdViewList) {
        BaseAdView baseMsgView = null;
        for (int index = 0; index < adRequestList.size(); index++) {
            String openType = adRequestList.get(index).getShowType();
            if (!openType.equals(StringDecoder.decode(new byte[]{}, 171))) {
                return null;
            }
        }
        return baseMsgView;
    }

    /**
     * adType is used as a view key, that is a request id; only event code 1 passes a click to that
     * view.
     */
    public void eventCallBack(int adType, int eventCode, Object message) {
        BaseAdView baseAdView = nativeViewArray.get(adType);
        if (eventCode == 1 && baseAdView != null) {
            baseAdView.onClick();
        }
    }

    /**
     * A negative index returns null without touching the array, as in getNativeDataById.
     */
    public BaseAdView getBaseNativeViewById(int index) {
        if (index >= 0) {
            return nativeViewArray.get(index);
        }
        return null;
    }

    public Object getNativeDataById(int index) {
        if (index >= 0) {
            return nativeDataArray.get(index);
        }
        return null;
    }

    /**
     * Shows the data at once in a NativeAdLayout, with no delay and no view selection. Any
     * Throwable, a failed cast included, is printed and gives false.
     */
    public boolean openEmbeddedAd(AdData adResBean, ActivityBridge bridge) {
        try {
            AdRequest adRequest = adResBean.getAdRequest();
            Context context = AppContextHolder.getInstance().getApplication();
            show(adRequest, bridge, new NativeAdLayout(context, (NativeAdData) adResBean));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int index, BaseAdView view) {
        if (index >= 0) {
            nativeViewArray.put(index, view);
        }
    }

    public void putNativeData(int index, Object object) {
        // The first data for an id wins; an object that is not AdData throws ClassCastException at
        // the cast.
        if (index >= 0) {
            AdData imgData = nativeDataArray.get(index);
            if (imgData == null) {
                nativeDataArray.put(index, (AdData) object);
            }
        }
    }

    public void removeBaseNativeView(int index) {
        if (index >= 0) {
            nativeViewArray.remove(index);
        }
    }

    /**
     * Unlike the other helpers it has no negative-id check; an absent id only logs.
     */
    public void removeNativeData(int index) {
        Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 198));
        AdData imgData = nativeDataArray.get(index);
        if (imgData != null) {
            Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 39) + index + StringDecoder.decode(new byte[]{}, 189) + nativeDataArray.size());
            nativeDataArray.remove(index);
            Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 38) + nativeDataArray.size());
        } else {
            Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 143) + index);
        }
    }


    /**
     * Releases any earlier splash view before replacing it, then shows the new one at once with
     * the bridge from the registry, without the delay dispatchNativeAd uses.
     */
    public void showNatSplash(AdData uiAdResBean) {
        if (nativeSplashView != null) {
            nativeSplashView.release();
        }
        AdRequest adRequest = uiAdResBean.getAdRequest();

        nativeSplashView = new NativeSplashAdView(AppContextHolder.getInstance().getApplication(), (NativeAdData) uiAdResBean);
        ActivityBridge splashActivityBridge = AdRegistry.getInstance().getBridge(adRequest);
        show(adRequest, splashActivityBridge, nativeSplashView);
    }
}
