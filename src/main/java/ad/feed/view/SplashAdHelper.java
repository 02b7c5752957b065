/*
 * Loads and shows a splash ad through MMAdSplash for one slot inside a full-screen FrameLayout.
 * SDK callbacks go to an AdRequest listener when one is set, and otherwise to static
 * AdRequest.reportStatus calls keyed by slotId. Callers get the shared instance from getInstance,
 * then call startSplashAd or setListener: each stores the listener and calls loadSplashAd.
 * loadSplashAd resolves an Activity, builds the config and container, and starts loading. A
 * missing Activity, a dismiss, a skip or an error all end in finishSplash, which closes or reports
 * and then releases the container.
 */
package ad.feed.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.TextDecoder;
import ads.mediation.base.AdController;
import app.core.ad.base.AdRequest;
import app.core.ad.base.AdViewHolder;
import app.core.ad.base.ViewRegistry;
import app.asset.crypto.Logger2;
import app.core.util.misc.view.ViewHelper;
import ads.mediation.base.AdRegistry;
import ad.core.manager.base.ViewUtils;

public class SplashAdHelper {
    
    /**
     * Created lazily by getInstance and then returned to every caller, so listener, slotId and
     * container are shared across loads.
     */
    public static SplashAdHelper instance;
    /**
     * Replaced on each load that finds an Activity, and handed to ViewHelper.release when the
     * splash finishes.
     */
    public FrameLayout container;
    /**
     * When null, every event falls back to AdRequest.reportStatus with the matching AdSlot value
     * and slotId.
     */
    public AdRequest listener;
    public String slotId;
    
    public String _logPrefix = StringDecoder.decode(new byte[]{}, 107);

    /**
     * Lets the anonymous SDK listener end the flow through the outer instance.
     */
    public static void release(SplashAdHelper helper) {
        helper.finishSplash();
    }

    public static String getLogPrefix(SplashAdHelper helper) {
        return helper._logPrefix;
    }

    public static SplashAdHelper getInstance() {
        if (instance == null) {
            instance = new SplashAdHelper();
        }
        return instance;
    }

    public static String getSlotId(SplashAdHelper helper) {
        return helper.slotId;
    }

    public static AdRequest getListener(SplashAdHelper helper) {
        return helper.listener;
    }

    // Ends the splash flow: notifies the listener (or reports the status) and releases the container.
    public final void finishSplash() {
        // With no listener only a FINISHED status is reported; with one, its error message goes to
        // AdController before the close notice.
        if (listener == null) {
            AdRequest.reportStatus(StringDecoder.decode(new byte[]{}, 7), AdRequest.AdSlot.FINISHED, this.slotId);
        } else {
            AdController.obtain().reportError(this.listener.getErrorMessage());
            this.listener.notifyClosed();
        }
        // Runs on both branches, so every finish releases whatever container the latest successful
        // load created.
        ViewHelper.release(this.container);
    }

    public void setListener(AdRequest listener) {
        this.listener = listener;
        // The holder is null here, so the Activity comes from AdRegistry and the container is
        // attached through ViewRegistry.
        this.loadSplashAd(listener.getSlotKey(), null);
    }

    public final void loadSplashAd(String slotKey, AdViewHolder holder) {
        Activity ownerActivity;
        
        // A holder's Activity takes precedence; AdRegistry supplies the Activity only when no
        // holder is given.
        if (holder != null) {
            ownerActivity = holder.getActivity();
        } else {
            ownerActivity = AdRegistry.getInstance().getActivity();
        }

        this.slotId = slotKey;
        // Without an Activity neither the SDK object nor the container can be built, so the
        // failure is reported and the flow finishes at once.
        if (ownerActivity == null) {
            if (listener != null) {
                listener.notifyError(StringDecoder.decode(new byte[]{}, 98), TextDecoder.decode(new byte[]{}, 74), "", "");
            } else {
                AdRequest.reportStatus(TextDecoder.decode(new byte[]{}, 152), AdRequest.AdSlot.FAILED, this.slotId);
            }
            finishSplash();
            return;
        }
        
        String logMessage = this._logPrefix + TextDecoder.decode(new byte[]{}, 219) + this.slotId;
        Logger2.infoTagged(TextDecoder.decode(new byte[]{}, 105), logMessage);
        
        MMAdSplash splashAd = new MMAdSplash(ownerActivity, this.slotId);
        
        MMAdConfig adConfig = new MMAdConfig();
        
        // Asks for a 1080 by 1920 portrait image, allows deeplinks and sets a splash timeout value
        // of 6000.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(ownerActivity);
        
        // A new container is made on every load, and the SDK draws the ad into it.
        this.container = new FrameLayout(ownerActivity);
        
        try {
            // If holder is present, use it
            if (holder != null) {
                // With a holder, the holder places the container itself and no template view or
                // ViewRegistry parent is used.
                holder.showInView(this.container, StringDecoder.decode(new byte[]{}, 222));
            } else {
                // Otherwise an optional template view from the current slot fills the container,
                // and the container fills the parent looked up in ViewRegistry.
                View templateView = ViewUtils.get().createView(AdRegistry.getInstance().getSlot(), false);
                if (templateView != null) {
                    this.container.addView(templateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                
                ViewGroup parent = ViewRegistry.getInstance().getContainer(TextDecoder.decode(new byte[]{}, 205));
                parent.addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            
            // Sits inside the try, so if a placement step throws, the container is not set on the
            // config, yet loading still goes ahead.
            adConfig.setSplashContainer(this.container);
            adConfig.sloganColor = Color.WHITE;
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        logMessage = this._logPrefix + TextDecoder.decode(new byte[]{}, 77);
        Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 235), logMessage);
        
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                String message = _logPrefix + StringDecoder.decode(new byte[]{}, 227);
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 134), message);
                // Clicks do not end the flow; only dismiss, skip and error release it.
                if (listener != null) {
                    listener.notifyClicked();
                } else {
                    AdRequest.reportStatus(TextDecoder.decode(new byte[]{}, 226), AdRequest.AdSlot.CLICKED, slotId);
                }
            }

            @Override
            public void onAdDismissed() {
                String message = _logPrefix + TextDecoder.decode(new byte[]{}, 166);
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 47), message);
                // The listener gets dismiss here, and then finishSplash also sends it
                // notifyClosed.
                if (listener != null) {
                    listener.dismiss();
                }
                release(SplashAdHelper.this);
            }

            @Override
            public void onAdShow() {
                String message = _logPrefix + TextDecoder.decode(new byte[]{}, 159);
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 109), message);
                
                // A listener gets two calls; without one, two statuses are reported: SHOWN and
                // then EXPOSED.
                if (listener != null) {
                    listener.onShow();
                    listener.notifyShown();
                } else {
                    AdRequest.reportStatus(StringDecoder.decode(new byte[]{}, 196), AdRequest.AdSlot.SHOWN, slotId);
                    AdRequest.reportStatus(StringDecoder.decode(new byte[]{}, 89), AdRequest.AdSlot.EXPOSED, slotId);
                }
            }

            @Override
            public void onAdSkip() {
                String message = _logPrefix + TextDecoder.decode(new byte[]{}, 112);
                Logger2.debugTagged(TextDecoder.decode(new byte[]{}, 176), message);
                if (listener != null) {
                    listener.dismiss();
                }
                release(SplashAdHelper.this);
            }

            @Override
            public void onError(MMAdError error) {
                String message = _logPrefix + TextDecoder.decode(new byte[]{}, 169) + error.errorCode
                        + TextDecoder.decode(new byte[]{}, 18) + error.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 112) + error.errorMessage;
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 198), message);
                if (listener != null) {
                    // The SDK's numeric code becomes the listener's code string, for example
                    // errorCode 3 becomes "3", and the external code and message go into the
                    // detail string.
                    String errorCode = String.valueOf(error.errorCode);
                    String errorDetail = TextDecoder.decode(new byte[]{}, 161) + error.externalErrorCode
                            + TextDecoder.decode(new byte[]{}, 128) + error.errorMessage;
                    listener.notifyError(StringDecoder.decode(new byte[]{}, 5), "", errorCode, errorDetail);
                } else {
                    AdRequest.reportStatus(TextDecoder.decode(new byte[]{}, 34), AdRequest.AdSlot.FAILED, slotId);
                }
                release(SplashAdHelper.this);
            }
        });
    }

    /**
     * Same as setListener, except that the given holder decides the Activity and how the container
     * is placed.
     */
    public void startSplashAd(AdRequest callback, AdViewHolder viewHolder) {
        this.listener = callback;
        this.loadSplashAd(callback.getSlotKey(), viewHolder);
    }

    public void attachListener(AdRequest listener) {
    }
}
