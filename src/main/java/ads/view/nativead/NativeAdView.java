/*
 * Abstract FrameLayout base for native ad views that holds the ad data and the request taken from
 * it, guards showing, and tears everything down. The shorter constructors chain to the
 * four-argument one, which calls the subclass's initView only when both the data and its request
 * exist. bindAd hands off to the subclass's showAd only when a request is present and the view has
 * no parent. release calls cleanup(1), which stops animation, empties and detaches the view, then
 * notifies the listener, settles the request and drops references.
 */
package ads.view.nativead;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.asset.crypto.Logger2;
import ads.sdk.common.util.ui.ViewUtil;
import ads.mediation.base.ActivityBridge;
import ads.sdk.nativead.request.AdRequest;
import app.ad.view.player.NativeAdData;
import app.ad.view.player.ViewHolder;
import ads.support.strings.crypto.impl.StringCipher;
import ads.support.strings.crypto.impl.StringDecoder;

public abstract class NativeAdView extends FrameLayout implements AdViewContract {
    /**
     * Holds the request taken from the ad data in the constructor; it stays null when either was
     * missing, so bindAd returns early and cleanup skips the request step.
     */
    public AdRequest presenter;

    public NativeAdData nativeAd;
    public Bitmap adImage;

    public Animator animator;
    public boolean visible;
    public List<AdRequest> controllers;
    public List<NativeAdData> adViews;
    public ViewHolder.ViewBinder adData;
    public CloseListener closeListener;
    /**
     * Cleanup clears this list after removing all children but keeps the list object itself.
     */
    public List<View> views = new ArrayList<>();

    public NativeAdView(@NonNull Context context, NativeAdData adController) {
        this(context, null, adController);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adController) {
        this(context, attrs, 0, adController);
    }

    /**
     * initView runs here, during superclass construction, so subclass field initializers have not
     * yet run when it executes; it is skipped when the data or its request is null.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adController) {
        super(context, attrs, defStyleAttr);
        nativeAd = adController;
        if (null != adController && null != adController.getAdRequest()) {
            nativeAd = adController;
            presenter = adController.getAdRequest();
            initView();
        }

    }

    public abstract void initView();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void bindAd(ActivityBridge bridge) {
        // A null request means the constructor never received one, so there is nothing to show.
        if (null == presenter) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 24));
            return;
        }
        // The view is already attached somewhere; report instead of showing it twice.
        if (getParent() != null) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 126), StringCipher.decode(new byte[]{}, 45) + this);
            presenter.reportError(StringCipher.decode(new byte[]{}, 23), StringCipher.decode(new byte[]{}, 246), "", "");
            return;
        }

        showAd(bridge);
    }

    public abstract void setAdResources(ActivityBridge bridge);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public abstract void showAd(ActivityBridge bridge);

    public abstract void bindViewHolder(ViewHolder holder);

    public abstract void updateAd(ActivityBridge bridge, String extra);

    public abstract boolean isReady();

    public abstract String getAdType();

    @Override
    public void release() {
        // Passing 1 selects the full teardown path, including the listener call and the release of
        // all references.
        cleanup(1);
    }

    @Override
    public void onClick() {

    }

    /**
     * Stops the animation and removes all child views; with {@code forceClose == 1} it also
     * notifies the close listener, settles the presenter and drops all references.
     */
    public void cleanup(int forceClose) {
        // Each stage has its own try block so that an exception in one stage still lets the later
        // stages run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.debugWithThrowable(StringCipher.decode(new byte[]{}, 50), StringCipher.decode(new byte[]{}, 41), e);
        }
        try {
            this.removeAllViews();
            ViewUtil.removeFromParent(this);

            views.clear();

        } catch (Exception e) {
            Logger2.debugWithThrowable(StringCipher.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 17), e);
        }

        if (adImage != null) {
            if (!adImage.isRecycled()) {
                adImage = null;
            }
        }


        // Any other value, such as 0, stops after the views are removed and leaves the listener,
        // request and ad data set.
        if (forceClose == 1) {
            try {
                if (closeListener != null) {
                    // The listener runs before the request is settled and before the references
                    // are nulled, so those fields are still set when it is called.
                    closeListener.onClose();
                }
                if (presenter != null) {
                    // A state other than -1 cancels the request; state -1 instead issues three pay
                    // calls with success, failure and pending results, each keyed by a string read
                    // from the request and carrying its payload. finish runs in both cases.
                    if (presenter.getState() != -1) {
                        presenter.cancel();
                    } else {
                        AdRequest.pay(presenter.getString(StringCipher.decode(new byte[]{}, 218)), AdRequest.PayListener.RESULT_SUCCESS, presenter.getPayload());
                        AdRequest.pay(presenter.getString(StringDecoder.decode(new byte[]{}, 127)), AdRequest.PayListener.RESULT_FAILURE, presenter.getPayload());
                        AdRequest.pay(presenter.getString(StringCipher.decode(new byte[]{}, 226)), AdRequest.PayListener.RESULT_PENDING, presenter.getPayload());
                    }
                    presenter.finish();
                }
            } catch (Exception e) {
                Logger2.debugWithThrowable(StringDecoder.decode(new byte[]{}, 47), StringCipher.decode(new byte[]{}, 132), e);
            }

            try {
                // This sits in a separate try block from the request step, so the ad data is still
                // released if settling the request throws.
                if (nativeAd != null) {
                    nativeAd.release();
                    nativeAd = null;
                }
                closeListener = null;
                adData = null;
                // Once these fields are null, a second cleanup(1) skips the listener and request
                // steps and only repeats the view removal.
                presenter = null;
            } catch (Exception e) {
                Logger2.debugWithThrowable(StringDecoder.decode(new byte[]{}, 115), StringCipher.decode(new byte[]{}, 124), e);
            }

        }

    }

}
